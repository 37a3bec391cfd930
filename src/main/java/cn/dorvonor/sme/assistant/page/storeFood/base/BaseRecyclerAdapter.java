/*
 * Base RecyclerView adapter that keeps its items in one list and leaves layouts and view holders
 * to subclasses. onCreateViewHolder inflates getLayout(viewType) and passes the view to
 * getViewHolder. Item clicks reach onItemClickListener through the click handler set in
 * onBindViewHolder, so a subclass that overrides binding must call super to keep clicks working.
 */
package cn.dorvonor.sme.assistant.page.storeFood.base;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    public List<T> mList;
    public onItemClickListener onItemClickListener;

    public void addList(List<T> list) {
        if(this.mList!=null) {
            // Appends into the current list object itself, so a list passed earlier to setList or
            // addList is changed in place. When no list is held yet, the argument is adopted by
            // reference.
            this.mList.addAll(list);
        }else{
            this.mList = list;
        }
        notifyDataSetChanged();
    }

    public void clearList(){
        if(this.mList!=null) {
            this.mList.clear();
        }
        notifyDataSetChanged();
    }

    public T getItem(@IntRange(from = 0) int position){
        // A position at or past the end, or any call made before a list is set, returns null
        // instead of throwing.
        if(mList!=null&&position<mList.size()) {
            return mList.get(position);
        }else{
            return null;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);
        return getViewHolder(parent, viewType, view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base adapter's default type, 0, so getLayout and getViewHolder see 0 unless
        // a subclass overrides this.
        return super.getItemViewType(position);
    }

    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent,int viewType,View view);

    public abstract int getLayout(int viewType);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,@SuppressLint("RecyclerView")  int position) {
        // The listener is read at bind time, so one set after rows are bound only takes effect
        // once those rows are rebound. The position reported on click is the one passed to that
        // bind.
        if(onItemClickListener!=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, view);
                }
            });
        }
    }

    public interface onItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
