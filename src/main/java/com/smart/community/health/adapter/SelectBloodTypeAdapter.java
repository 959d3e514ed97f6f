/*
 * Blood-type picker in which each bean's item type picks the row layout: type 1 rows are plain
 * labels, and type 2 and type 3 rows show a name with a tick. setSelect leaves exactly one ticked
 * row within the tapped row's type, so a type-2 choice and a type-3 choice are held at the same
 * time. getSelected returns both.
 */
package com.smart.community.health.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.bean.BloodTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SelectBloodTypeAdapter extends BaseMultiItemQuickAdapter<BloodTypeBean, BaseViewHolder> {
    // 条目类型: 1 标签, 2 血型, 3 RH
    public SelectBloodTypeAdapter(List<BloodTypeBean> data) {
        super(data);
        addItemType(1,R.layout.item_select_blood_type_label);
        addItemType(2,R.layout.item_health_left_choice);
        addItemType(3,R.layout.item_health_left_choice);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodTypeBean item) {
        switch (helper.getItemViewType()){
            case 1:
                helper.setText(R.id.tv_label,item.getName());

                break;
            case 2:
            case 3:
                helper.setText(R.id.tv_content,item.getName())
                        .setVisible(R.id.iv_choice,item.isSelected());
                break;
        }
    }

    //查询被勾选的数据
    public List<BloodTypeBean> getSelected() {
        List<BloodTypeBean> datas = new ArrayList<>();
        List<BloodTypeBean> data = getData();
        for (BloodTypeBean bean : data) {
            if (bean.isSelected())
                datas.add(bean);
        }
        return datas;
    }
    /**
     * Taps on label rows (type 1) are ignored. Otherwise every row that shares the tapped row's
     * type is unticked before the tapped row is ticked. Tapping a row that is already ticked
     * therefore keeps it ticked, and rows of the other type keep their state.
     */
    public void setSelect(int positon) {
        List<BloodTypeBean> data = getData();
        BloodTypeBean itembean = data.get(positon);
        int itemType = itembean.getItemType();
        if(itemType == 1){
            return;
        }
        for (BloodTypeBean bean : data) {
            if(itemType == bean.getItemType()){
                bean.setSelected(false);
            }
          
        }
        itembean.setSelected(true);
        notifyDataSetChanged();
    }
}
