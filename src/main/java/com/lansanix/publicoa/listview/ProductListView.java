package com.lansanix.publicoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.bean.ProductBean;

import java.util.List;

/**
 * 表单明细列表（名称、规格、数量），全部行展开，放在ScrollView中
 */
public class ProductListView extends ListView {

    public interface OnProductRemoveListener {
        /**
         * @param position index in the list handed to setAdapter (headers not counted)
         */
        void removeProduct(int position);
    }

    private ProductAdapter mAdapter;
    private List<ProductBean> mList;
    private OnProductRemoveListener mListener;

    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rows show their delete icon only while a listener is set.
     */
    public void setListener(OnProductRemoveListener listener) {
        mListener = listener;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is kept by reference. The first call installs the adapter; later calls refresh it.
     */
    public void setAdapter(List<ProductBean> list) {
        this.mList = list;
        if (mAdapter == null) {
            mAdapter = new ProductAdapter();
            setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    class ViewHolder {
        TextView comName;
        TextView spec;
        TextView qty;
        View delete;
    }

    class ProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_product_listview, viewGroup, false);
                holder.comName = (TextView) view.findViewById(R.id.comName);
                holder.spec = (TextView) view.findViewById(R.id.spec);
                holder.qty = (TextView) view.findViewById(R.id.qty);
                holder.delete = view.findViewById(R.id.delete);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.comName.setText(mList.get(i).getComName());
            holder.spec.setText(mList.get(i).getSpec());
            holder.qty.setText(mList.get(i).getQty());
            holder.delete.setVisibility(mListener == null ? INVISIBLE : VISIBLE);
            holder.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.removeProduct(i);
                    }
                }
            });
            return view;
        }
    }
}
