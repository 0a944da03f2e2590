// Stand-in for the MultiSelectDialog library's MultiSelectDialog, written from this app's calls; not the library's code.
package com.abdeveloper.library;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A dialog listing the items' names with a tick box each, shown with
 * {@code show(FragmentManager, tag)}. Ticks are kept per id: items that share an id are ticked
 * and unticked together. The positive button hands the ticked items' ids and names (in list order)
 * to {@link SubmitCallbackListener#onSelected} and closes the dialog, unless fewer than the
 * minimum are ticked. Ticking past the maximum is refused. The negative button, back or a tap
 * outside cancel the dialog and call {@link SubmitCallbackListener#onCancel}.
 */
public class MultiSelectDialog extends DialogFragment {

    /** Receives the outcome of the dialog. */
    public interface SubmitCallbackListener {

        /** {@code dataString} is the chosen names joined with ", ". */
        void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString);

        void onCancel();
    }

    private String title = "";
    private float titleSize = 20f;
    private String positiveText = "Done";
    private String negativeText = "Cancel";
    private int minSelection = 1;
    private int maxSelection = Integer.MAX_VALUE;
    private ArrayList<MultiSelectModel> items = new ArrayList<>();
    private ArrayList<Integer> preSelectedIds = new ArrayList<>();
    private SubmitCallbackListener callback;

    private final Set<Integer> selectedIds = new HashSet<>();
    private boolean[] checked;

    public MultiSelectDialog title(String title) {
        this.title = title;
        return this;
    }

    /** Title text size in sp. */
    public MultiSelectDialog titleSize(float size) {
        this.titleSize = size;
        return this;
    }

    public MultiSelectDialog positiveText(String text) {
        this.positiveText = text;
        return this;
    }

    public MultiSelectDialog negativeText(String text) {
        this.negativeText = text;
        return this;
    }

    public MultiSelectDialog setMinSelectionLimit(int limit) {
        this.minSelection = limit;
        return this;
    }

    public MultiSelectDialog setMaxSelectionLimit(int limit) {
        this.maxSelection = limit;
        return this;
    }

    public MultiSelectDialog multiSelectList(ArrayList<MultiSelectModel> list) {
        this.items = list != null ? list : new ArrayList<MultiSelectModel>();
        return this;
    }

    /** Ids ticked when the dialog opens. */
    public MultiSelectDialog preSelectIDsList(ArrayList<Integer> ids) {
        this.preSelectedIds = ids != null ? ids : new ArrayList<Integer>();
        return this;
    }

    public MultiSelectDialog onSubmit(SubmitCallbackListener callback) {
        this.callback = callback;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        selectedIds.clear();
        for (MultiSelectModel item : items) {
            if (preSelectedIds.contains(item.getId())) {
                selectedIds.add(item.getId());
            }
        }
        String[] names = new String[items.size()];
        checked = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
            checked[i] = selectedIds.contains(items.get(i).getId());
        }

        // The stub builds a plain multi-choice AlertDialog with no search field, unlike the
        // library's dialog, whose list can be filtered by typing.
        TextView titleView = new TextView(requireContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        int padding = Math.round(20 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding / 2);

        // The buttons get their own click handlers in onStart, so a refused submit keeps the
        // dialog open.
        return new AlertDialog.Builder(requireContext())
                .setCustomTitle(titleView)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        onItemTicked(((AlertDialog) dialog).getListView(), which, isChecked);
                    }
                })
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) {
            return;
        }
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void onItemTicked(ListView listView, int position, boolean isChecked) {
        int id = items.get(position).getId();
        if (isChecked && !selectedIds.contains(id)) {
            if (tickedCount() + countWithId(id) > maxSelection) {
                Toast.makeText(requireContext(), "You can select at most " + maxSelection,
                        Toast.LENGTH_SHORT).show();
            } else {
                selectedIds.add(id);
            }
        } else if (!isChecked) {
            selectedIds.remove(id);
        }
        for (int i = 0; i < items.size(); i++) {
            checked[i] = selectedIds.contains(items.get(i).getId());
            listView.setItemChecked(i, checked[i]);
        }
    }

    private int tickedCount() {
        int count = 0;
        for (MultiSelectModel item : items) {
            if (selectedIds.contains(item.getId())) {
                count++;
            }
        }
        return count;
    }

    private int countWithId(int id) {
        int count = 0;
        for (MultiSelectModel item : items) {
            if (item.getId() == id) {
                count++;
            }
        }
        return count;
    }

    private void submit() {
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (MultiSelectModel item : items) {
            if (selectedIds.contains(item.getId())) {
                ids.add(item.getId());
                names.add(item.getName());
            }
        }
        if (ids.size() < minSelection) {
            Toast.makeText(requireContext(), "Select at least " + minSelection,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
        if (callback != null) {
            callback.onSelected(ids, names, TextUtils.join(", ", names));
        }
    }
}
