/*
 * Supplies a three-column grid of contract names for an InputPopupWindow. Each list entry is a
 * HashMap read under the "contractCName" key. The constructor pads the list so the last row is
 * full. getView styles each cell by its column and binds a ContractItemClickListener, which passes
 * the cell's position to the given OnContractSelectListener.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContractGridAdapter extends BaseAdapter {
    private ArrayList contracts;
    /**
     * Number of grid columns, fixed at 3. The padding arithmetic in the constructor writes 3
     * directly rather than reading this field.
     */
    private int columnCount;
    final /* synthetic */ InputPopupWindow owner;
    OnContractSelectListener listener = null;

    public ContractGridAdapter(InputPopupWindow inputPopupWindow, ArrayList ar, OnContractSelectListener l) {
        this.owner = inputPopupWindow;
        this.contracts = ar;
        this.columnCount = 3;
        this.listener = l;
        // Pad with empty entries so the last grid row is full
        int addCount = 2 - ((this.contracts.size() - 1) % 3);
        // Padding entries are added to the list that was passed in, so the caller's list grows
        // too. Example: 4 contracts give (3 % 3) = 0, so 2 blanks are added for 6 in total; 5
        // contracts give 1 blank; 3 give none. An empty list gets no padding, which also avoids
        // the -1 remainder that -1 % 3 yields in Java.
        if (this.contracts.size() > 0) {
            for (int i = 0; i < addCount; i++) {
                HashMap map = new HashMap<>();
                map.put("contractCName", "");
                this.contracts.add(map);
            }
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.contracts.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.contracts.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = this.owner.activity.getLayoutInflater().inflate(R.layout.grid_condiselectcontract_item, (ViewGroup) null);
        }
        // The last cell of each row (positions 2, 5, 8 and so on) hides its divider as INVISIBLE
        // (4); every other cell shows it.
        if (this.columnCount - 1 == position % this.columnCount) {
            itemView.findViewById(R.id.horizontal_divide).setVisibility(4);
        } else {
            itemView.findViewById(R.id.horizontal_divide).setVisibility(0);
        }
        // Position 2 gets the right-edge background and position 0 the left-edge one; every other
        // position uses the common background.
        if (position == this.columnCount - 1) {
            itemView.setBackgroundResource(R.drawable.input_contract_right);
        } else if (position == 0) {
            itemView.setBackgroundResource(R.drawable.input_contract_left);
        } else {
            itemView.setBackgroundResource(R.drawable.input_contract_common);
        }
        itemView.setOnClickListener(new ContractItemClickListener(this, position));
        // Padding cells hold an empty string, so they show a blank name.
        CharSequence contractCode = (CharSequence) ((HashMap) this.contracts.get(position)).get("contractCName");
        TextView tv = (TextView) itemView.findViewById(R.id.contractName);
        tv.setText(contractCode);
        return itemView;
    }
}
