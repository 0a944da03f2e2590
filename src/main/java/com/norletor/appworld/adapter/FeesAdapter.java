/*
 * Lists fee receipts, filling each row with the receipt number, duration, date, paid amount and
 * total amount. Each null field is shown as empty text. Rows are inflated once, and their views
 * are cached in a ViewHolder stored as the row's tag. The print icon does no printing itself; it
 * passes the record's print string to the FeesPrintInterface supplied at construction, and that
 * callback decides what to do with it.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.model.FeesDetailResponse;

import java.util.ArrayList;

public class FeesAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FeesDetailResponse> arrayList = new ArrayList<>();
    /**
     * This is the caller's callback. The print click invokes it on every tap, so it has to be set
     * before any row is tapped.
     */
    private FeesPrintInterface feesPrintInterface;

    public FeesAdapter(Context context, ArrayList<FeesDetailResponse> arrayList,FeesPrintInterface feesPrintInterface) {
        this.context = context;
        this.arrayList = arrayList;
        this.feesPrintInterface=feesPrintInterface;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;

        // A fresh row is inflated and tagged with its holder. A recycled row reuses the holder
        // from its tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.fees_receipt_adapter_layout, viewGroup, false);

            viewHolder.receipt_id = view.findViewById(R.id.receipt_id);
            viewHolder.duration = view.findViewById(R.id.duration);
            viewHolder.date = view.findViewById(R.id.date);
            viewHolder.paid_fees = view.findViewById(R.id.paid_fees);
            viewHolder.total_fees = view.findViewById(R.id.total_fees);
            viewHolder.print =  view.findViewById(R.id.print_fees);


            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        try {

            // Each field falls back to "" when null, so a recycled row never keeps text from the
            // receipt it showed before.
            viewHolder.receipt_id.setText(arrayList.get(position).getReceiptNo()==null ? "":arrayList.get(position).getReceiptNo());
            viewHolder.duration.setText(arrayList.get(position).getDuration()==null ? "":arrayList.get(position).getDuration());
            viewHolder.date.setText(arrayList.get(position).getDate()==null ? "" : arrayList.get(position).getDate());
            viewHolder.paid_fees.setText(arrayList.get(position).getPaidFees()==null ? "":arrayList.get(position).getPaidFees());
            viewHolder.total_fees.setText(arrayList.get(position).getTotalFees()!=null ? arrayList.get(position).getTotalFees() : "");

            // The listener is set on every bind, so a tap sends the print string of the current
            // row rather than that of the record the recycled view first showed.
            viewHolder.print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feesPrintInterface.getPrint(arrayList.get(position).getPrint());
                }
            });

        } catch (Exception e) {
            // Binding errors are logged under "Fees_Error", and the partly bound row is still
            // returned.
            Log.i("Fees_Error", "Error ----> " + e.getMessage());
        }
        return view;
    }

    static class ViewHolder {

        protected TextView receipt_id;
        protected TextView duration;
        protected TextView date;
        protected TextView paid_fees;
        protected TextView total_fees;
        protected ImageView print;
        protected ImageView save;
    }

    /**
     * Implemented by the owner of the list. getPrint receives the value of the tapped record's
     * getPrint().
     */
    public interface FeesPrintInterface{
        public void getPrint(String print);
    }
}
