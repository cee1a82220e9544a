package com.lannobex.newsfeeds.epaper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.Cities;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Spinner that opens a multi-choice dialog of city names and shows the picked names joined by ", "
 * as its single item. _items, mSelection and mSelectionAtStart must always have the same length,
 * and listDo must line up with _items by index.
 */
public class MultiSelectionForEpaper extends AppCompatSpinner implements
        DialogInterface.OnMultiChoiceClickListener {

    public static final String TAG = "MultipleSelectionWorkingArea";
    public ArrayAdapter<String> simple_adapter;
    String[] _items = null;
    boolean[] mSelection = null;
    /**
     * Selection as last confirmed; Cancel and resetSpinner copy it back over mSelection.
     */
    boolean[] mSelectionAtStart = null;
    String _itemsAtStart = null;
    public ArrayList<Cities> listDo;

    public MultiSelectionForEpaper(final Context context) {
        super(context);
        simple_adapter = new ArrayAdapter<String>(context,
                R.layout.spinner_dropdown);
        super.setAdapter(simple_adapter);

    }

    public MultiSelectionForEpaper(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        simple_adapter = new ArrayAdapter<String>(context,
                R.layout.spinner_dropdown);
        super.setAdapter(simple_adapter);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which,
                        boolean isChecked) {
        // Rejects clicks before items are set or outside the item range.
        if (mSelection != null && which < mSelection.length) {
            mSelection[which] = isChecked;
            simple_adapter.clear();
            simple_adapter.add(buildSelectedItemString());
        } else {
            throw new IllegalArgumentException(
                    "Argument 'which' is out of bounds.");
        }
    }



    public void resetSpinner() {
        simple_adapter.clear();
        simple_adapter.add(_itemsAtStart);
        // Throws if setItems has not been called, since both arrays are still null.
        System.arraycopy(mSelectionAtStart, 0, mSelection, 0,
                mSelectionAtStart.length);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean performClick() {
        // Does nothing without a city list, yet still returns true so the click counts as handled.
        if(listDo != null && listDo.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.alertDialogTheme);
            builder.setTitle("Please Select Cities!!!");
            builder.setMultiChoiceItems(_items, mSelection, this);
            // Captured before the dialog shows, so Cancel restores the label as it was on opening.
            _itemsAtStart = getSelectedItemsAsString();
            builder.setPositiveButton(
                    getResources().getString(R.string.submit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            // Confirmed choices are saved only when the opening label was
                            // non-empty; because of the "Select City" fallback this is always the
                            // case.
                            if (_itemsAtStart != null
                                    && _itemsAtStart.length() > 0) {
                                System.arraycopy(mSelection, 0,
                                        mSelectionAtStart, 0, mSelection.length);
                            }
                        }
                    });

            builder.setNegativeButton(
                    getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            simple_adapter.clear();
                            simple_adapter.add(_itemsAtStart);
                            System.arraycopy(mSelectionAtStart, 0, mSelection,
                                    0, mSelectionAtStart.length);
                        }
                    });
            builder.show();
        }
        return true;
    }

    /**
     * Needs listDo set and in step with _items, as setItemList ensures.
     */
    public ArrayList<Cities> getSelectedWorkAreaList() {
        ArrayList<Cities> selection = new ArrayList<Cities>();
        int _itemsSize = _items.length;
        for (int i = 0; i < _itemsSize; i++) {
            if (mSelection[i]) {
                selection.add(listDo.get(i));
            }
        }
        return selection;
    }

    @Override
    public void setAdapter(final SpinnerAdapter adapter) {
        // The adapter is fixed to simple_adapter in the constructors; replacing it would break the
        // label updates.
        throw new RuntimeException(
                "setAdapter is not supported by MultiSelectSpinner.");
    }

    /**
     * Unlike the List overload, preselects item 0 and shows it; throws on an empty array.
     */
    public void setItems(final String[] items) {
        AppUtils.log(TAG, "in setItems, String[]");
        _items = items;
        int _itemsSize = _items.length;
        mSelection = new boolean[_itemsSize];
        mSelectionAtStart = new boolean[_itemsSize];
        simple_adapter.clear();
        simple_adapter.add(_items[0]);
        Arrays.fill(mSelection, false);
        mSelection[0] = true;
        mSelectionAtStart[0] = true;

    }

    public void setItems(final List<String> items) {
        AppUtils.log(TAG, "in setItems, List<String>");
        // Starts with nothing selected, so the label reads "Select City".
        _items = items.toArray(new String[items.size()]);
        int _itemsSize = _items.length;
        mSelection = new boolean[_itemsSize];
        mSelectionAtStart = new boolean[_itemsSize];
        simple_adapter.clear();
        for (int i = 0; i < _itemsSize; i++) {
            simple_adapter.add(_items[i]);
        }
        Arrays.fill(mSelection, false);
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    public void setItemList(ArrayList<Cities> itemsList) {
        AppUtils.log(TAG, "in setItemList");
        this.listDo = itemsList;
        ArrayList<String> listString = new ArrayList<String>();
        int listSize = listDo.size();
        for (int i = 0; i < listSize; i++) {
            String name = listDo.get(i).getCityName();
            if (name != null) {
                listString.add(name);
            } else {
                // Keeps a placeholder so names stay index-aligned with listDo.
                listString.add("null");
            }

        }
        setItems(listString);
    }

    /**
     * Adds to the current selection without clearing it and without refreshing the label, unlike
     * the List overload.
     */
    public void setSelection(final String[] selection) {
        int _itemsSize = _items.length;
        for (String cell : selection) {
            for (int j = 0; j < _itemsSize; ++j) {
                if (_items[j].equals(cell)) {
                    mSelection[j] = true;
                    mSelectionAtStart[j] = true;
                }
            }
        }
    }

    public void setSelection(final List<String> selection) {
        int selectionSize = mSelection.length;
        for (int i = 0; i < selectionSize; i++) {
            mSelection[i] = false;
            mSelectionAtStart[i] = false;
        }
        int _itemsSize = _items.length;
        for (String sel : selection) {
            for (int j = 0; j < _itemsSize; ++j) {
                if (_items[j].equals(sel)) {
                    mSelection[j] = true;
                    mSelectionAtStart[j] = true;
                }
            }
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    /**
     * Matches by city id instead of name; ids not found are ignored. Example: ids {4, 9} with
     * cities 4 and 9 at indices 0 and 2 select indices 0 and 2.
     */
    public void setSelectionIds(final int[] selection) {
        int selectionSize = mSelection.length;
        for (int i = 0; i < selectionSize; i++) {
            mSelection[i] = false;
            mSelectionAtStart[i] = false;
        }
        int _itemsSize = _items.length;
        for (int sel : selection) {
            for (int j = 0; j < _itemsSize; ++j) {
                if (listDo.get(j).getCityId() == sel) {
                    mSelection[j] = true;
                    mSelectionAtStart[j] = true;
                }
            }
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    @Override
    public void setSelection(final int index) {
        int selectionSize = mSelection.length;
        for (int i = 0; i < selectionSize; i++) {
            mSelection[i] = false;
            mSelectionAtStart[i] = false;
        }
        // Selections are cleared before the bounds check, so a bad index leaves nothing selected.
        if (index < 0 || index >= mSelection.length) {
            throw new IllegalArgumentException("Index " + index
                    + " is out of bounds.");
        } else {
            mSelection[index] = true;
            mSelectionAtStart[index] = true;
            simple_adapter.clear();
            simple_adapter.add(buildSelectedItemString());
        }
    }

    public void setSelection(final int[] selectedIndices) {
        int selectionSize = mSelection.length;
        for (int i = 0; i < selectionSize; i++) {
            mSelection[i] = false;
            mSelectionAtStart[i] = false;
        }
        for (int index : selectedIndices) {
            // An out-of-range index throws after earlier indices were already applied and the rest
            // cleared.
            if (index < 0 || index >= mSelection.length) {
                throw new IllegalArgumentException("Index " + index
                        + " is out of bounds.");
            } else {
                mSelection[index] = true;
                mSelectionAtStart[index] = true;
            }
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    public List<String> getSelectedStrings() {
        List<String> selection = new LinkedList<String>();
        int _itemsSize = _items.length;
        for (int i = 0; i < _itemsSize; i++) {
            if (mSelection[i]) {
                selection.add(_items[i]);
            }
        }
        return selection;
    }

    public List<Integer> getSelectedIndices() {
        List<Integer> selection = new LinkedList<Integer>();
        int _itemsSize = _items.length;
        for (int i = 0; i < _itemsSize; i++) {
            if (mSelection[i]) {
                selection.add(i);
            }
        }
        return selection;
    }

    public String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        int _itemsSize = _items.length;
        for (int i = 0; i < _itemsSize; ++i) {
            if (mSelection[i]) {
                if (foundOne) {
                    sb.append(", ");
                }
                foundOne = true;

                sb.append(_items[i]);
            }
        }
        if (sb.length() == 0) {
            sb.append("Select City");
        }

        return sb.toString();

    }

    /**
     * Same output as buildSelectedItemString.
     */
    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        int _itemsSize = _items.length;
        for (int i = 0; i < _itemsSize; ++i) {
            if (mSelection[i]) {
                if (foundOne) {
                    sb.append(", ");
                }
                foundOne = true;

                sb.append(_items[i]);
            }
        }

        if (sb.length() == 0) {
            sb.append("Select City");
        }
        return sb.toString();
    }

    /**
     * Comma-separated ids with no spaces, e.g. "3,7"; empty when nothing is selected.
     */
    public String getSelectedItemsAsId() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        int _itemsSize = _items.length;
        for (int i = 0; i < _itemsSize; ++i) {
            if (mSelection[i]) {
                int cityId = listDo.get(i).getCityId();
                if (cityId != -1) {
                    // A selected id of -1 is left out together with its separator.
                    if (foundOne) {
                        sb.append(",");
                    }
                    foundOne = true;

                    sb.append(listDo.get(i).getCityId());
                }
            }
        }
        return sb.toString();
    }

}
