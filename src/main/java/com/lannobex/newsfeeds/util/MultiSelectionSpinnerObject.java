/*
 * Turns a spinner into a multi-choice picker: a tap opens a checkbox dialog, and the spinner's own
 * adapter shows a one-line summary of the chosen names. _items holds the names and mSelection the
 * live checked flags, both with the same indexing. mSelectionAtStart keeps the committed state;
 * Submit copies the live flags into it and Cancel copies it back. setItems or setItemList must run
 * before any selection setter or getter, because those read the arrays without null checks.
 * getSelectedItemsAsId additionally needs listDo from setItemList.
 */
package com.lannobex.newsfeeds.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.CategoryDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * Extending default spinner object for functionality we wanted
 */
public class MultiSelectionSpinnerObject extends AppCompatSpinner implements
        DialogInterface.OnMultiChoiceClickListener {
	public static final String TAG = "MultiSelectorSpinnerObjects";
    /**
     * Set only by setItemList; entry i is the category whose name is _items[i], which
     * getSelectedItemsAsId relies on.
     */
    public ArrayList<CategoryDO> listDo;
	String[] _items = null;
	boolean[] mSelection = null;
	/**
	 * Every selection setter writes this together with mSelection, so Cancel returns to the last
	 * programmatic or submitted state.
	 */
	boolean[] mSelectionAtStart = null;
	String _itemsAtStart = null;
	public ArrayAdapter<String> simple_adapter;

	public MultiSelectionSpinnerObject(Context context) {
		super(context);

		simple_adapter = new ArrayAdapter<String>(context,
                R.layout.spinner_dropdown);
		// Goes through super because this class's own setAdapter always throws.
		super.setAdapter(simple_adapter);
	}

	public MultiSelectionSpinnerObject(Context context, AttributeSet attrs) {
		super(context, attrs);
		simple_adapter = new ArrayAdapter<String>(context,
                R.layout.spinner_dropdown);
		super.setAdapter(simple_adapter);
	}

    @Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// Runs on each checkbox toggle and rebuilds the summary at once, so the spinner text
		// changes while the dialog is still open. A null mSelection or an index past its end
		// throws.
		if (mSelection != null && which < mSelection.length) {
			mSelection[which] = isChecked;
			simple_adapter.clear();
			simple_adapter.add(buildSelectedItemString());
		} else {
			throw new IllegalArgumentException(
					"Argument 'which' is out of bounds.");
		}
	}

    @SuppressLint("ClickableViewAccessibility")
    @Override
	public boolean performClick() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                R.style.alertDialogTheme);
		builder.setTitle("Please select category!!!");

		builder.setMultiChoiceItems(_items, mSelection, this);
		// Captured before show(), so it holds the text from before this session's toggles.
		_itemsAtStart = getSelectedItemsAsString();

		builder.setPositiveButton(getResources().getString(R.string.submit),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Submit commits the live flags as the new start state; the summary was
						// already refreshed by each toggle.
						System.arraycopy(mSelection, 0, mSelectionAtStart, 0,
								mSelection.length);
					}
				});

		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel restores both the text and the flags. Closing the dialog any
						// other way runs neither listener, so the toggles then stay in mSelection.
						simple_adapter.clear();
						simple_adapter.add(_itemsAtStart);
						System.arraycopy(mSelectionAtStart, 0, mSelection, 0,
								mSelectionAtStart.length);
					}
				});
		builder.show();
		return true;
	}

    @Override
	public void setAdapter(SpinnerAdapter adapter) {
		// Keeps the summary adapter as the only one; data comes in through setItems or
		// setItemList.
		throw new RuntimeException(
				"setAdapter is not supported by MultiSelectSpinner.");
	}

	public void setItems(String[] items) {
		AppUtils.log(TAG, "in setItems, String[]");
		// Keeps the caller's array itself and puts only the first name in the adapter. An empty
		// array throws at _items[0].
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

	/**
	 * Unlike the array overload, this adds every item to the adapter; like it, index 0 is marked in
	 * both the live and the start arrays. An empty list throws.
	 */
	public void setItems(List<String> items) {
		AppUtils.log(TAG, "in setItems, List<String>");
		_items = items.toArray(new String[items.size()]);
		int _itemsSize = _items.length;
		mSelection = new boolean[_itemsSize];
		mSelectionAtStart = new boolean[_itemsSize];
		simple_adapter.clear();
		for (int i = 0; i < _itemsSize; i++) {
			simple_adapter.add(_items[i]);
		}
		Arrays.fill(mSelection, false);
		mSelection[0] = true;
		mSelectionAtStart[0] = true;
	}

	/*** Setting Category Names***/
	public void setItemList(ArrayList<CategoryDO> itemsList) {
		// Names are added in list order, so _items[i] and listDo.get(i) describe the same
		// category.
		AppUtils.log(TAG, "in setItemList");
		listDo = itemsList;
		ArrayList<String> ListString = new ArrayList<String>();
		int listSize = listDo.size();
		for (int i = 0; i < listSize; i++) {
			ListString.add(listDo.get(i).getCategoryName());

		}
		setItems(ListString);
	}

	public void setSelection(String[] selection) {
		// Only adds marks: earlier selections stay, unknown names are ignored, and the summary is
		// not rebuilt. Every item equal to a name is marked, so duplicate names are all selected.
		int _itemsSize = _items.length;
        for (String cell : selection) {
            for (int j = 0; j < _itemsSize; j++) {
                if (_items[j].equals(cell)) {
                    mSelection[j] = true;
                    mSelectionAtStart[j] = true;

                }
            }
        }
	}

	public void setSelection(List<String> selection) {
		// Replaces the selection, e.g. items [A, B, C] with selection [C, X] leave only C marked
		// and show "C".
		int selectionSize = mSelection.length;
		for (int i = 0; i < selectionSize; i++) {
			mSelection[i] = false;
			mSelectionAtStart[i] = false;

		}
		int _itemsSize = _items.length;
        for (String sel : selection) {
            for (int j = 0; j < _itemsSize; j++) {
                if (_items[j].equals(sel)) {
                    mSelection[j] = true;
                    mSelectionAtStart[j] = true;

                }
            }
        }
		simple_adapter.clear();
		simple_adapter.add(buildSelectedItemString());
	}

	@Override
	public void setSelection(int index) {
		// The flags are cleared before the range check, so an out-of-range index throws with every
		// flag already false.
		int selectionSize = mSelection.length;
		for (int i = 0; i < selectionSize; i++) {
			mSelection[i] = false;
			mSelectionAtStart[i] = false;

		}
		if (index >= 0 && index < mSelection.length) {
			mSelection[index] = true;
			mSelectionAtStart[index] = true;

		} else {
			throw new IllegalArgumentException("Index " + index
					+ " is out of bounds.");
		}
		simple_adapter.clear();
		simple_adapter.add(buildSelectedItemString());
	}

	public void setSelection(int[] selectedIndices) {
		// Indices are applied in order, so [1, 5] on three items marks 1 and then throws on 5,
		// leaving a partial selection and a stale summary.
		int selectionSize = mSelection.length;
		for (int i = 0; i < selectionSize; i++) {
			mSelection[i] = false;
			mSelectionAtStart[i] = false;

		}
        for (int index : selectedIndices) {
            if (index >= 0 && index < mSelection.length) {
                mSelection[index] = true;
                mSelectionAtStart[index] = true;
            } else {
                throw new IllegalArgumentException("Index " + index
                        + " is out of bounds.");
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

	/**
	 * Joins checked names with ", " in item order, e.g. items [A, B, C] with 0 and 2 checked give
	 * "A, C". With nothing checked it returns the select_category string instead.
	 */
	public String buildSelectedItemString() {
        String s;
		StringBuilder sb = new StringBuilder();
		boolean foundOne = false;
		int _itemsSize = _items.length;
		for (int i = 0; i < _itemsSize; i++) {
			if (mSelection[i]) {
				if (foundOne) {
					sb.append(", ");
				}
				foundOne = true;
				sb.append(_items[i]);
			}
		}
		if (sb.length() == 0) {
			sb.append(getResources().getString(R.string.select_category));
			s = sb.toString();
		} else {
            s = sb.toString();
        }

		return s;
	}

	// Returns the selected names, comma separated
	public String getSelectedItemsAsString() {
        // Uses the same loop and fallback as buildSelectedItemString, so both return identical
        // text for the same state.
        String s;
		StringBuilder sb = new StringBuilder();
		boolean foundOne = false;
		int _itemsSize = _items.length;
		for (int i = 0; i < _itemsSize; i++) {
			if (mSelection[i]) {
				if (foundOne) {
					sb.append(", ");
				}
				foundOne = true;
				sb.append(_items[i]);
			}
		}
		if (sb.length() == 0) {
			sb.append(getResources().getString(R.string.select_category));

			s = sb.toString();
		} else {
            s = sb.toString();
        }
		return s;
	}

	// Call When selected it retuns all the IDs
	public String getSelectedItemsAsId() {

		// Entries with category ID -1 are skipped and the rest are joined with bare commas, e.g.
		// IDs [-1, 3, 7] all checked give "3,7". With only index 0 checked the result is empty. A
		// null listDo throws once any item is checked.
		StringBuilder sb = new StringBuilder();
		boolean foundOne = false;
		int _itemsSize = _items.length;
		for (int i = 0; i < _itemsSize; i++) {
			if (mSelection[i]) {
				if (listDo.get(i).getCategoryID() != -1) {
					if (foundOne) {
						sb.append(",");
					}
					foundOne = true;
					sb.append(listDo.get(i).getCategoryID());
				}
			}
		}
		return sb.toString();
	}

}
