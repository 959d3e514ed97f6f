/*
 * Base screen that locks portrait orientation, inflates the layout a subclass names, binds its
 * views with ButterKnife, and then calls initView followed by initData, so subclasses can rely on
 * bound views and a set context when setting up data. It also watches touch-downs so that tapping
 * outside a focused EditText closes the soft keyboard, and it releases the view bindings in
 * onDestroy.
 */
package com.smart.community.cloudtalk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends Activity {

    private Unbinder mUnBinder;

    protected Handler handler;
    protected Context context;

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Orientation is requested before the layout is inflated, so the first layout is already
        // in portrait.
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        setContentView( getLayoutId() );

        // Binding must follow setContentView; before that there are no views to bind.
        mUnBinder = ButterKnife.bind( this );

        context = this;

        // initView runs before initData, so data loading can fill views that are already set up.
        initView();
        initData();
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent event ) {
        // Only the press-down of a gesture is checked; move and up events pass straight through.
        if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
            View v = getCurrentFocus();
            if ( v != null ) {
                try {
                    if ( v instanceof EditText ) {
                        int[] l = { 0, 0 };
                        v.getLocationOnScreen( l );
                        int left = l[ 0 ],
                                top = l[ 1 ],
                                right = left + v.getWidth(),
                                bottom = top + v.getHeight();
                        // Raw coordinates are compared with the on-screen bounds from
                        // getLocationOnScreen. For example, an EditText at left 100 and width 200
                        // spans x 100 to 300, so a tap at raw x 350 hides the keyboard.
                        if ( event.getRawX() < left || event.getRawX() > right
                                || event.getRawY() < top || event.getRawY() > bottom ) {
                            // 点击的是输入框以外的区域，隐藏软键盘
                            IBinder token = v.getWindowToken();
                            InputMethodManager imm = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );
                            imm.hideSoftInputFromWindow( token, InputMethodManager.HIDE_NOT_ALWAYS );
                        }
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }

        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent( event );
    }

    /**
     * 初始化布局文件资源ID
     *
     * @return 布局文件资源ID
     */
    protected abstract int getLayoutId();

    //初始化View和变量
    protected abstract void initView();

    //初始化数据
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Unbinder comes from onCreate, so unbinding assumes onCreate has already run.
        mUnBinder.unbind();
    }
}
