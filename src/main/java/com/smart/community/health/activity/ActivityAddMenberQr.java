/*
 * Shows a QR code that invites someone to join a family group. onCreate builds the invitation text
 * from intent extras, then asks the presenter to register the invitation with the server. The
 * listener returned by getNetCallBack receives the reply and draws the QR code into iv_qrcode only
 * when the result code is 10000. The refresh button redraws the same text without asking the
 * server again. encodeQr, encodeSimple and encodeImp turn a string into a bitmap with ZXing.
 */
package com.smart.community.health.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.presenter.ActivityAddMenberQrPre;
import com.smart.community.health.presenter.IPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加群成员--二维码图片
 */
public class ActivityAddMenberQr extends BaseActivity<ActivityAddMenberQrPre> {
    /**
     * Intent extra key for the creator id; the family id and family name are read with literal
     * keys in onCreate.
     */
    public static final String EXTRA_CREATED_BY = "extra_created_by";
    private ImageView iv_qrcode;
    private String familyId;
    private String familyName;
    private String createdBy;
    private TextView tv_refresh;
    private TextView tv_save;

    /**
     * Invitation text encoded into the QR code; built once in onCreate and reused by every redraw.
     */
    private String cont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        familyId = getIntent().getStringExtra("extra_family_id");
        familyName = getIntent().getStringExtra("extra_family_name");
        createdBy = getIntent().getStringExtra(EXTRA_CREATED_BY);
        // Values are concatenated without URL encoding, and a missing extra becomes the text
        // "null"; for familyId f1 and createdBy u2 the text starts
        // action=invitation&familyId=f1&createBy=u2.
        cont = "action=invitation" + "&familyId=" + familyId + "&createBy=" + createdBy + "&communityId=" + communityId + "&familyName=" + familyName;
        // Posting to the image view delays the request until the view is attached, so the width
        // and height read when the reply arrives come from a laid-out view.
        iv_qrcode.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.sentToServer(userId, familyId, communityId, userId);
            }
        });
    }

    @Override
    protected void initView() {
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_qrcodel;
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new ActivityAddMenberQrPre.ONInvListener() {
            @Override
            public void onInvitation(final ResultCodeBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null reply draws nothing and the image stays empty.
                        if (bean == null) {
                            return;
                        }
                        if (bean.getResultCode() == 10000) {
                            createQr(cont, iv_qrcode.getWidth(), iv_qrcode.getHeight());
                        }

                    }
                });

            }
        };
    }

    @Override
    protected ActivityAddMenberQrPre createPresenter() {
        return new ActivityAddMenberQrPre();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Redraws from the stored text at the view's current size; no server request is made.
        if (i == R.id.tv_refresh) {
            createQr(cont, iv_qrcode.getWidth(), iv_qrcode.getHeight());
        }
    }

    /**
     * Does nothing when encoding yields no bitmap, so the previous image stays visible.
     */
    private void createQr(String cont, int w, int h) {
        Bitmap b = encodeQr(cont, w, h);
        if (b == null) {
            return;
        }
        iv_qrcode.setImageBitmap(b);
    }


    @SuppressWarnings("unchecked")

    private Bitmap encodeSimple(String content, BarcodeFormat formatName,
                                int imgWidth, int imgHeight) {
        return (Bitmap) encodeImp(content, formatName, imgWidth, imgHeight)
                .get("bitmap");
    }


    /**
     * Encodes as a QR code and returns only the bitmap, or null when encoding fails.
     */
    public Bitmap encodeQr(String content, int imgWidth, int imgHeight) {
        return encodeSimple(content, BarcodeFormat.QR_CODE, imgWidth, imgHeight);
    }

    /**
     * Returns a map holding the bitmap and the position of the last dark module, null for null
     * content, and an empty map when ZXing fails.
     */
    private Map<String, Object> encodeImp(String content, BarcodeFormat formatName, int imgWidth, int imgHeight) {
        if (content == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets non-ASCII family names be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // The height passed to the encoder is raised to at least 50; a requested height of 30
            // is sent as 50.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content,
                    formatName, imgWidth, imgHeight < 50 ? 50 : imgHeight, hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();

            int x = 0;
            int y = 0;

            // A size of 1 means use the matrix's own size; for height the matrix size is still
            // raised to at least 50.
            if (imgWidth == 1) {
                imgWidth = width;
            }
            if (imgHeight == 1) {
                imgHeight = height < 50 ? 50 : height;
            }

            Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight,
                    Bitmap.Config.ARGB_8888);

            // x/y end up as the position of the last dark module
            for (int m = 0; m < height; m++) {
                for (int n = 0; n < width; n++) {
                    boolean tmp = bitMatrix.get(n, m);
                    if (tmp) {
                        y = m;
                        x = n;
                    }
                    // Dark modules become opaque black, and all other pixels become fully
                    // transparent rather than white.
                    bitmap.setPixel(n, m, tmp ? 0xFF000000 : 0X00000000);
                }
            }
            // Only the bitmap entry is read in this class.
            Map<String, Object> ret = new HashMap<String, Object>();
            ret.put("bitmap", bitmap);
            ret.put("realWidth", x);
            ret.put("realHeight", y);

            return ret;
        } catch (WriterException e) {
            // The empty map makes encodeSimple return null, so createQr leaves the view unchanged.
            e.printStackTrace();
            return new HashMap<String, Object>(0);
        }
    }
}
