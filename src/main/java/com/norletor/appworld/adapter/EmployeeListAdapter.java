/*
 * Fills one row per employee with name, code, contact, department, designation, father name, type
 * and photo. getView reuses a recycled row when one is given, but it looks up every child view
 * again on each call because no holder is cached. Each text field falls back to an empty string
 * when null or empty. Any exception while binding is logged, and the row is still returned.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.model.EmployeeDetailListClassResponse;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class EmployeeListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<EmployeeDetailListClassResponse> arrayList;

    public EmployeeListAdapter(Context context, ArrayList<EmployeeDetailListClassResponse> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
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
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        View listItem = convertView;
        // Inflates only when there is no recycled row to reuse.
        if (listItem == null)
            listItem = LayoutInflater.from(context).inflate(R.layout.employee_list_adapter, parent, false);

        // Child views are found on every bind, since nothing is stored in the row's tag.
        TextView name = listItem.findViewById(R.id.name);
        TextView emp_code = listItem.findViewById(R.id.emp_code);
        TextView contact = listItem.findViewById(R.id.contact);
        TextView department = listItem.findViewById(R.id.department);
        TextView father = listItem.findViewById(R.id.father);
        TextView designation = listItem.findViewById(R.id.designation);
        TextView emp_type = listItem.findViewById(R.id.emp_type);
        CircleImageView image = listItem.findViewById(R.id.image);

        try {
            // Empty text is set rather than skipping null or empty fields, so a recycled row never
            // keeps the previous employee's values.
            name.setText(arrayList.get(i).getEmployeeName() != null && !arrayList.get(i).getEmployeeName().isEmpty() ? arrayList.get(i).getEmployeeName() : "");
            emp_code.setText(arrayList.get(i).getEmpCode() != null && !arrayList.get(i).getEmpCode().isEmpty() ? arrayList.get(i).getEmpCode() : "");
            contact.setText(arrayList.get(i).getContactNo() != null && !arrayList.get(i).getContactNo().isEmpty() ? arrayList.get(i).getContactNo() : "");
            department.setText(arrayList.get(i).getDepartmentName() != null && !arrayList.get(i).getDepartmentName().isEmpty() ? arrayList.get(i).getDepartmentName() : "");
            designation.setText(arrayList.get(i).getDesignationName() != null && !arrayList.get(i).getDesignationName().isEmpty() ? arrayList.get(i).getDesignationName() : "");
            father.setText(arrayList.get(i).getFatherName() != null && !arrayList.get(i).getFatherName().isEmpty() ? arrayList.get(i).getFatherName() : "");
            emp_type.setText(arrayList.get(i).getEmpType() != null && !arrayList.get(i).getEmpType().isEmpty() ? arrayList.get(i).getEmpType() : "");
            // ic_photo is shown when the photo is empty or its load fails.
            Picasso.get().load(PhotoPath.of(arrayList.get(i).getPhoto())).placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(image);

        } catch (Exception e) {
            // Only logs. Fields set before the failure keep their new values, and the rest keep
            // the old row's.
            Log.i("EMPLOYEE_DETAIL_ADAP", "ERROR ---> " + e.getMessage());
        }

        return listItem;
    }
}
