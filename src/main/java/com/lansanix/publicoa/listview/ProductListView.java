/*
 * Lists form line items as rows with a name, specification and quantity. It measures the full
 * height of all rows, so an enclosing ScrollView does the scrolling. A row's delete icon shows
 * only while a remove listener is set. Tapping it hands the listener the row's adapter index, and
 * the caller decides what to remove.
 */
package com.lansanix.publicoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.RowAdapter;
import com.lansanix.publicoa.bean.ProductBean;

import java.util.List;

/**
 * 表单明细列表（名称、规格、数量），全部行展开，放在ScrollView中
 */
public class ProductListView extends ListView {

    /**
     * OnDutyListView reuses this interface for its edit button, and passes list positions that
     * include headers.
     */
    public interface OnProductRemoveListener {
        /**
         * @param position index in the list handed to setAdapter (headers not counted)
         */
        void removeProduct(int position);
    }

    private OnProductRemoveListener mListener;
    private final RowAdapter<ProductBean> mAdapter = new RowAdapter<ProductBean>(R.layout.item_product_listview) {
        @Override
        protected void bind(View row, ProductBean bean, final int position) {
            setText(row, R.id.comName, bean.getComName());
            setText(row, R.id.spec, bean.getSpec());
            setText(row, R.id.qty, bean.getQty());
            View delete = row.findViewById(R.id.delete);
            // INVISIBLE keeps the icon's space, so rows keep the same layout whether or not
            // deleting is allowed.
            delete.setVisibility(mListener == null ? View.INVISIBLE : View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.removeProduct(position);
                    }
                }
            });
        }
    };

    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rows show their delete icon only while a listener is set.
     */
    public void setListener(OnProductRemoveListener listener) {
        mListener = listener;
        // Rebinding the rows makes their delete icons follow the new listener at once.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The list is kept by reference. The first call installs the adapter; later calls refresh it.
     */
    public void setAdapter(List<ProductBean> list) {
        mAdapter.show(this, list);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size uses the same trick as the other full-height lists: Integer.MAX_VALUE >> 2 fits
        // MeasureSpec's 30 size bits, so every row is measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
