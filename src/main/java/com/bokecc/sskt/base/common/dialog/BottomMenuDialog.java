/*
 * Shows a list of strings as a tappable menu with a cancel button, either docked at the bottom or
 * as a wrap-content popup. The constructor stores the activity, the list and the layout flag, then
 * calls show(), which leads to onCreate building the views and adapter. A tap on an item reports
 * its text and index to the registered listener and closes the dialog. update swaps the list in
 * both the dialog and its adapter, so later taps read the new entries.
 */
package com.bokecc.sskt.base.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.sskt.base.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 底部菜单
 */
public class BottomMenuDialog extends CustomDialog  {
    private Activity activity;
    private boolean isBottom; //true 是底部菜单，false 为列表弹框
    private ListView listView;
    private TextView tvCancel;
    private OnMenuItemClickListener onMenuItemClickListener;
    private NormalMenuArrayAdapter menuArrayAdapter;
    private List<String> menuText;

    /**
     * The fields are assigned before show(), because show() leads to onCreate, which reads
     * menuText and isBottom.
     */
    public BottomMenuDialog(Activity activity, List<String> menuText, boolean isBottom) {
        super(activity);
        this.activity = activity;
        this.isBottom = isBottom;
        this.menuText = menuText;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view and view lookups come before initDialog, which dereferences listView
        // and tvCancel.
        setContentView(R.layout.cs_dialog_bottom_menu_layout);
        listView = (ListView) findViewById(R.id.listview);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        initDialog();
        setCanceledOnTouchOutside(true);

        // isBottom is only set in the constructor, so the layout chosen here cannot change later.
        if (isBottom) {
            super.onCreateToBottom(savedInstanceState);
        }else{
            super.onCreateWrapContent(savedInstanceState);
        }

    }

    public void initDialog() {
        menuArrayAdapter = new NormalMenuArrayAdapter(getContext(), R.layout.cs_dialog_bottom_menu_item, menuText);
        listView.setAdapter(menuArrayAdapter);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        // With no listener set, tapping an item does nothing and the dialog stays open. position
        // indexes menuText, which update keeps in step with the adapter's list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onClick(menuText.get(position),position);
                    dismiss();
                }
            }
        });
    }

    /**
     * This relies on initDialog having already built menuArrayAdapter.
     */
    public void update(List<String> menuText) {
        this.menuText = menuText;
        menuArrayAdapter.update(menuText);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        void onClick(String text, int position);
    }


    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
    }

    /**
     * getCount and getItem read this adapter's own objects field, not ArrayAdapter's internal
     * list. That is what lets update replace the list and refresh it with notifyDataSetChanged.
     */
    class NormalMenuArrayAdapter extends ArrayAdapter {
        public List<String> objects;
        public int resoureId;
        public Context context;
        public NormalMenuArrayAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            this.objects = objects;
            resoureId = resource;
            this.context = context;
        }

        public void update(List<String> objects){
            this.objects = objects;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public String getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so the same id can belong to a different entry after
            // update.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. A new row is inflated once and its TextView cached in a
            // ViewHolder tag, and a reused row takes the holder from its tag instead of searching
            // again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(resoureId, null);
                holder.textView = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String text = objects.get(position);
            if (text != null) {
                holder.textView.setText(text);
            }
            return convertView;
        }

        public class ViewHolder {
            TextView textView;
        }
    }
}
