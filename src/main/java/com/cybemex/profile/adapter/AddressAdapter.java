/*
 * Shows a list of address beans in a RecyclerView, one row per bean with its long address text,
 * and forwards row taps to an optional listener set after construction. The list reference passed
 * in is held and read as is, so the caller must notify the adapter after changing it.
 */
package com.cybemex.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.bean.AddressBean;
import com.cybemex.profile.R;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private final Context context;

    private final List<AddressBean> datas;
    private OnItemClickListener listener;

    public AddressAdapter(Context context, List<AddressBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_address_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        AddressBean addressBean = datas.get(position);
        holder.address.setText(addressBean.getLongAddress());
        // The listener is read at click time, so setting it after binding still takes effect; with
        // none set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null){
                // Passes the fixed value 2 as the second argument whichever row was tapped; the
                // bean itself is what identifies the item.
                listener.onItemClick(addressBean,2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return datas == null ? 0 : datas.size();
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder{

        private final TextView address;
        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            address = itemView.findViewById(R.id.address);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(AddressBean addressBean,int position);
    }
}
