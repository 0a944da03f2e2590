/*
 * Binds a list of Fee objects to ListView rows, one row per fee, showing month, amount, paid, fine
 * and balance. A row whose payFees value is non-empty shows a pay icon. Tapping the icon asks for
 * confirmation and, on Yes, opens FeesActivity with TYPE "PAY", NAME "PAYMENT" and that value as
 * URL. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.norletor.appworld.activities.ui.fees;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.FeesActivity;
import com.norletor.appworld.model.Fee;

import java.util.List;

public class PayFeeAdapter extends BaseAdapter {
  private List<Fee> feesList;
  private Context context;

  public PayFeeAdapter(Context context, List<Fee> feesList) {

    this.context=context;
    // The list is stored as passed; getCount and getView read it directly, so its size decides the
    // row count.
    this.feesList=feesList;
  }


  @Override
  public int getCount() {
    return feesList.size();
  }

  @Override
  public Object getItem(int position) {
    return feesList.get(position);
  }

  @Override
  public long getItemId( int position) {
    // The position doubles as the row id, so ids are stable only while the list order is
    // unchanged.
    return position;
  }


  @Override
  public int getItemViewType(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A new row is inflated and its views looked up once; a recycled row reuses the holder in its
    // tag.
    if (convertView==null){

      holder=new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.pay_fee_adapter_view, parent, false);

      holder.month = convertView.findViewById(R.id.month);
      holder.paid = convertView.findViewById(R.id.paid);
      holder.fine = convertView.findViewById(R.id.fine);
      holder.amount = convertView.findViewById(R.id.amount);
      holder.balance = convertView.findViewById(R.id.balance);
      holder.pay = convertView.findViewById(R.id.pay_fees);

      convertView.setTag(holder);
    }else {
      holder=(ViewHolder) convertView.getTag();
    }

    try {
      Fee fee = feesList.get(position);

      holder.month.setText(fee.getMonth());
      holder.balance.setText(String.valueOf(fee.getBalance()));
      holder.fine.setText(String.valueOf(fee.getFine()));
      holder.amount.setText(String.valueOf(fee.getAmount()));
      holder.paid.setText(String.valueOf(fee.getPaid()));

      // INVISIBLE rather than GONE keeps the icon's space, so rows without a pay link keep the
      // same layout.
      if (fee.getPayFees()!=null && !fee.getPayFees().isEmpty()){
        holder.pay.setVisibility(View.VISIBLE);
      }else {
        holder.pay.setVisibility(View.INVISIBLE);
      }

      // Reassigned on every bind, so a recycled row's listener is replaced and always uses this
      // row's fee.
      holder.pay.setOnClickListener(view -> getFeesWindow(fee.getPayFees()));

    }catch (Exception e){
      // Any binding error is only logged, and the row is still returned, possibly only partly
      // filled.
      Log.i("PayFeeAdapter","ERROR "+e.getMessage());
    }

    return convertView;
  }


  /**
   * The payFees value from the tapped row is handed to FeesActivity unchanged as the URL extra;
   * "No" just closes the dialog.
   */
  private void getFeesWindow(final String payFee) {
    AlertDialog.Builder alert = new AlertDialog.Builder(context);
    alert.setTitle(R.string.app_name);
    alert.setMessage("Do you want to pay online?");
    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();

        Intent intent = new Intent(context, FeesActivity.class);
        intent.putExtra("TYPE", "PAY");
        intent.putExtra("NAME", "PAYMENT");
        intent.putExtra("URL",payFee);
        context.startActivity(intent);
      }
    });

    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();

      }
    });

    alert.show();
  }

 /**
  * Static, so holders keep no reference to the adapter; the fields are filled once when a row is
  * inflated.
  */
 static class ViewHolder {
   protected TextView month,paid,fine,amount,balance;
   protected ImageView pay;
 }
}
