/*
 * Shows one card per family, each holding a nested list of members drawn by
 * FamilyChildListAdapter. A card's edit, delete and add buttons appear only when the card's
 * manager matches the user id stored under "health_userId". The same flag goes to the nested
 * adapter and to the member editor. Button clicks look up the card's current adapter position and
 * call back into the owning FamillyMana screen. Clicks inside the nested list open a member's info
 * or health editor screen, or ask the screen to remove that member.
 */
package com.smart.community.health.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.activity.FamillyMana;
import com.smart.community.health.activity.MyUserInfoActivity;
import com.smart.community.health.activity.UpdateMenberInfoActivity;
import com.smart.community.health.adapter.hoder.FamilyItem;
import com.smart.community.health.bean.FamilyItemBean;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FamilyAdapter extends BayMaxBaseAdapter<FamilyItemBean,FamilyItem> {

    /**
     * Receives edit clicks after the clicked view has been tagged with the card position under
     * R.id.item_pos. While it is null, edit clicks do nothing further.
     */
    public View.OnClickListener editClickListener;
    private String mCommunityId;
    private String mUserId;
    /**
     * The hosting screen, kept with its concrete type so card and member actions can call its
     * detele, addPerson and remove methods and start activities from it.
     */
    private FamillyMana famillyMana;
    /**
     * communityId and userId are only forwarded as extras to the member health editor.
     */
    public FamilyAdapter(List<FamilyItemBean> data, FamillyMana context,String communityId,String userId){
        super(data,context);
        this.famillyMana = context;
        this.mCommunityId = communityId;
        this.mUserId = userId;
    }
    @Override
    public FamilyItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final FamilyItem holder, final int position) {
        super.onBindViewHolder(holder, position);
        FamilyItemBean bean = recordList.get(position);

        String userId = SharedPreferencesTool.getString("health_userId", "");
        // Computed for each card, since each family can have a different manager. One value drives
        // the three buttons, the nested remove buttons and the editor's extra_editable flag.
        final boolean isEdit = bean.getManager().equals(userId);
        if(isEdit){
            holder.tvEdit.setVisibility(View.VISIBLE);
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.tv_add.setVisibility(View.VISIBLE);
        }else{
            holder.tvEdit.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.GONE);
            holder.tv_add.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bean.getFname())){
            holder.tvName.setText(bean.getFname());
        }
        final List<FamilyListBean.ObjectBean.MembersBean> menbers = bean.getMenbers();
        // A new layout manager and child adapter are built on every bind, so a recycled card never
        // shows the members of the family it displayed before.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(famillyMana));
        FamilyChildListAdapter childListAdapter = new FamilyChildListAdapter(R.layout.item_family_child,menbers,isEdit);
        holder.recyclerView.setAdapter(childListAdapter);

        // Listeners are cleared first because holders are reused. Without this, a card whose
        // family has no members would keep the handlers of the card it last showed.
        holder.tvEdit.setOnClickListener(null);
        holder.tv_delete.setOnClickListener(null);
        holder.tv_add.setOnClickListener(null);
        if(menbers != null){
            if(menbers.size()>0){
                holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with delete below, the position is read at click time. NO_POSITION
                        // means the card is being removed or a layout update is pending, so the
                        // click is dropped.
                        int pos = holder.getAdapterPosition();
                        if(pos == RecyclerView.NO_POSITION)
                            return;
                        v.setTag(R.id.item_pos,pos);
                        if(editClickListener!=null)
                            editClickListener.onClick(v);
                    }
                });

                holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read again at click time, since earlier cards may
                        // have been removed.
                        int pos = holder.getAdapterPosition();
                        if(pos != RecyclerView.NO_POSITION)
                            famillyMana.detele(pos);
                    }
                });

                holder.tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if(pos != RecyclerView.NO_POSITION)
                            famillyMana.addPerson(pos);
                    }
                });
            }
        }

        childListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards the lookup below when this family's bind received no member list.
                if (menbers == null){
                    return;
                }
                // Here position is the row inside the nested list, not the card position in the
                // outer adapter.
                final FamilyListBean.ObjectBean.MembersBean membersBean = menbers.get(position);
                if(view.getId() == R.id.ll_content){
                    // Members without a wrist device or health record open the plain user info
                    // page. Others open the health editor, which needs getHealth() to be non-null.
                    if(membersBean.getWristDevice()==null || membersBean.getHealth()==null){
                        String imgPath = membersBean.getImgPath();
                        String userName = membersBean.getUserName();
                        String phoneNo = membersBean.getPhoneNo();
                        String reslt =  famillyMana.getResources().getString(R.string.user_info);
                        Intent intent = new Intent(famillyMana, MyUserInfoActivity.class);
                        intent.putExtra("string_title_extra",reslt);
                        intent.putExtra("phoneNo",phoneNo);
                        intent.putExtra("userName",userName);
                        intent.putExtra("ImgPath",imgPath);
                        intent.putExtra("userId",membersBean.getUserId());
                        famillyMana.startActivity(intent);
                    }else{
                        famillyMana.startActivity(new Intent(famillyMana, UpdateMenberInfoActivity.class)
                                .putExtra("page_type" ,membersBean.getUserType())
                                .putExtra("community_id",mCommunityId)
                                .putExtra("device_id" ,membersBean.getWristDevice().getDeviceId())
                                .putExtra("extra_userid",mUserId)
                                .putExtra("extra_family_id" , membersBean.getFamilyId())
                                .putExtra("extra_type", membersBean.getUserType())
                                .putExtra("user_name", membersBean.getHealth().getName())
                                .putExtra("extra_age",membersBean.getHealth().getAge())
                                .putExtra("extra_sex", membersBean.getHealth().getSex()+"")
                                .putExtra("extra_history", membersBean.getHealth().getMedicalHistory())
                                .putExtra("extra_imgpath", membersBean.getHealth().getImgPath())
                                .putExtra("extra_usertype_infam", membersBean.getUserType()+"")
                                .putExtra("extra_blood_type", membersBean.getHealth().getBloodType())
                                .putExtra("extra_editable", isEdit));
                    }
                }else if(view.getId() == R.id.tv_remove){
                    // The member id is turned into a string before being handed to the screen's
                    // remove method.
                    famillyMana.remove(membersBean.getMemberId()+"");
                }
            }
        });
    }

    /**
     * Loads the avatar of the member at index size - 1, so size is a count, not an index: passing
     * 3 shows the third member. The account image is requested first and the health profile image
     * second. A later Glide request into the same view replaces the earlier one, so the health
     * image wins when both exist.
     */
    private void setImage(int size,CircleImageView ciw,List<FamilyListBean.ObjectBean.MembersBean> menbers) {
        FamilyListBean.ObjectBean.MembersBean membersBean = menbers.get(size-1);
        if(membersBean==null)
            return;
        String url = membersBean.getImgPath();
        if(!TextUtils.isEmpty(url)){
            Glide.with(mContext).load(url).asBitmap().into(ciw);
        }
        if(membersBean.getHealth()!=null){
            String url2 = membersBean.getHealth().getImgPath();
            if(!TextUtils.isEmpty(url2)){
                Glide.with(mContext).load(url2).asBitmap().into(ciw);
            }
        }
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_health_family;
    }

    public void setEditClickListener(View.OnClickListener editClickListener){
        this.editClickListener = editClickListener;
    }

    /**
     * Positions at or past the end are ignored. After removal, notifyItemRemoved shifts later
     * cards down by one, which is why the click handlers above look up their position when clicked
     * rather than at bind time.
     */
    public void removeItem(int position) {
        if(position>=recordList.size()){
            return;
        }else{
            recordList.remove(position);
            notifyItemRemoved(position);
        }
    }

}
