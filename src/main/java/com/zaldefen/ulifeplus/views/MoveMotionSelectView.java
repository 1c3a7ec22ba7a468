/*
 * A grid of 16 cells, inflated from a layout, where a click flips a cell's selected state. The
 * cells are stored in items in view_1 to view_16 order, and that order is the index used by
 * getViewItemSelectedStatus and setSelectedItems. Only user clicks notify the listener, while the
 * bulk setters change the states without telling it.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.haojingled.HomeLight.R;

import java.util.ArrayList;
import java.util.List;

public class MoveMotionSelectView extends FrameLayout implements
		View.OnClickListener {
	View itemView1;
	View itemView2;
	View itemView3;
	View itemView4;
	View itemView5;
	View itemView6;
	View itemView7;
	View itemView8;
	View itemView9;
	View itemView10;
	View itemView11;
	View itemView12;
	View itemView13;
	View itemView14;
	View itemView15;
	View itemView16;
	/**
	 * The listener gets no arguments, so it has to read the new state back through isAllSelected
	 * or getViewItemSelectedStatus.
	 */
	OnViewItemSelectedChangedListener listener;
	public MoveMotionSelectView(Context context) {
		super(context);
	}

	public MoveMotionSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnViewItemSelectedChangedListener {
		void onSelectionChanged();
	}

	List<View> items = new ArrayList<>();

	/**
	 * Returns true when items is empty, as it is before onFinishInflate has run.
	 */
	public boolean isAllSelected() {
		for (View view : items) {
			if (!view.isSelected()) {
				return false;
			}
		}
		return true;
	}

	public boolean[] getViewItemSelectedStatus() {
		boolean[] status = new boolean[items.size()];
		for (int i = 0; i < status.length; i++) {
			status[i] = items.get(i).isSelected();
		}
		return status;
	}

	@Override
	public void onClick(View v) {
		// Toggles rather than sets, so a second click on the same cell clears it.
		v.setSelected(!v.isSelected());
		if (listener != null) {
			listener.onSelectionChanged();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Inflating with a null root drops the layout attributes of the inflated root, so the grid
		// is added with this FrameLayout's default parameters.
		addView(inflate(getContext(), R.layout.layout_move_qu_yu_selected, null));
		itemView1 = findViewById(R.id.view_1);
		items.add(itemView1);
		itemView2 = findViewById(R.id.view_2);
		items.add(itemView2);
		itemView3 = findViewById(R.id.view_3);
		items.add(itemView3);
		itemView4 = findViewById(R.id.view_4);
		items.add(itemView4);
		itemView5 = findViewById(R.id.view_5);
		items.add(itemView5);
		itemView6 = findViewById(R.id.view_6);
		items.add(itemView6);
		itemView7 = findViewById(R.id.view_7);
		items.add(itemView7);
		itemView8 = findViewById(R.id.view_8);
		items.add(itemView8);
		itemView9 = findViewById(R.id.view_9);
		items.add(itemView9);
		itemView10 = findViewById(R.id.view_10);
		items.add(itemView10);
		itemView11 = findViewById(R.id.view_11);
		items.add(itemView11);
		itemView12 = findViewById(R.id.view_12);
		items.add(itemView12);
		itemView13 = findViewById(R.id.view_13);
		items.add(itemView13);
		itemView14 = findViewById(R.id.view_14);
		items.add(itemView14);
		itemView15 = findViewById(R.id.view_15);
		items.add(itemView15);
		itemView16 = findViewById(R.id.view_16);
		items.add(itemView16);

		itemView1.setOnClickListener(this);
		itemView2.setOnClickListener(this);
		itemView3.setOnClickListener(this);
		itemView4.setOnClickListener(this);
		itemView5.setOnClickListener(this);
		itemView6.setOnClickListener(this);
		itemView7.setOnClickListener(this);
		itemView8.setOnClickListener(this);
		itemView9.setOnClickListener(this);
		itemView10.setOnClickListener(this);
		itemView11.setOnClickListener(this);
		itemView12.setOnClickListener(this);
		itemView13.setOnClickListener(this);
		itemView14.setOnClickListener(this);
		itemView15.setOnClickListener(this);
		itemView16.setOnClickListener(this);
	}

	public void setOnViewItemSelectedChangedListener(OnViewItemSelectedChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Does not call the listener.
	 */
	public void setSelectAll(boolean selected) {
		for (View view : items) {
			view.setSelected(selected);
		}
	}

	public void setSelectedItems(boolean[] items) {
		// A null array changes nothing, and a shorter array updates only the first cells. An array
		// longer than items makes List.get throw IndexOutOfBoundsException.
		for (int i = 0; items != null && i < items.length; i++) {
			this.items.get(i).setSelected(items[i]);
		}
	}
}
