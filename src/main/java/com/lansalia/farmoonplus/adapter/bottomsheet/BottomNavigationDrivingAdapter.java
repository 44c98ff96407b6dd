/*
 * Backs a bottom-sheet grid of driving tiles: each cell shows a name and an icon from two parallel
 * lists, is sized to a fixed square, and opens a fragment when tapped. One instance of each
 * fragment is built up front, and MyViewHolder's click handler picks one by layout position, hands
 * it to Utility's premium or free opener, then records an event through App. Cells 0, 1, 2 and 4
 * open through openPremiumFragments and cell 3 through openFreeFragments, which is why binding
 * shows the lock on every cell but 3 for non-premium users. The context must be a MainActivity,
 * because construction and every tap cast it to call changeDrawerState.
 */
package com.lansalia.farmoonplus.adapter.bottomsheet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.application.App;
import com.lansalia.farmoonplus.fragment.CameraFragment;
import com.lansalia.farmoonplus.fragment.CameraLiveFragment;
import com.lansalia.farmoonplus.fragment.SpeedometerFragment;
import com.lansalia.farmoonplus.fragment.car_mode.CarModeFragment;
import com.lansalia.farmoonplus.fragment.car_mode.ParkPlaceFragment;
import com.lansalia.farmoonplus.util.SpManager;
import com.lansalia.farmoonplus.util.Utility;

import java.util.ArrayList;

public class BottomNavigationDrivingAdapter extends RecyclerView.Adapter<BottomNavigationDrivingAdapter.MyViewHolder> {

    private Activity context;
    private ArrayList<String> itemsName;
    private ArrayList<Integer> itemsIcon;

    /**
     * Width and height in pixels applied to every cell's CardView.
     */
    private int cellSize;

    private CarModeFragment carModeFragment;
    private SpeedometerFragment speedometerFragment;
    private CameraFragment cameraFragment;
    private CameraLiveFragment cameraLiveFragment;
    private ParkPlaceFragment parkPlaceFragment;


    /**
     * itemsIcon needs at least as many entries as itemsName, since the count comes from itemsName
     * and binding reads both at the same index.
     */
    public BottomNavigationDrivingAdapter(ArrayList<String> itemsName, ArrayList<Integer> itemsIcon, Activity context, int cellSize) {

        ((MainActivity) context).changeDrawerState(false, View.VISIBLE);
        this.itemsName = itemsName;
        this.itemsIcon = itemsIcon;
        this.context = context;
        this.cellSize = cellSize;
        initFragments();
    }

    /**
     * Every field is null when the constructor calls this, so each fragment is created once and
     * the same instance is reopened on every later tap.
     */
    private void initFragments() {
        if (carModeFragment == null)
            carModeFragment = new CarModeFragment();
        if (speedometerFragment == null)
            speedometerFragment = new SpeedometerFragment();
        if (cameraFragment == null)
            cameraFragment = new CameraFragment();
        if (parkPlaceFragment == null)
            parkPlaceFragment = new ParkPlaceFragment();
        if (cameraLiveFragment == null)
            cameraLiveFragment = new CameraLiveFragment();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottomsheet_container_items_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.img_names.setImageResource(itemsIcon.get(position));
        holder.txt_names.setText(itemsName.get(position));

        // Overwrites both sides of the inflated params; with cellSize 240 each card is 240 by 240.
        ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
        layoutParams.width = cellSize;
        layoutParams.height = cellSize;
        holder.cardView.setLayoutParams(layoutParams);
        // Both branches set the lock, so a recycled cell drops a lock it carried from another
        // position; for premium users this block is skipped and the lock's visibility is not
        // changed here.
        if (!SpManager.isPremiumUser(context)) {
            if (position == 3) {
                holder.imageLock.setVisibility(View.GONE);
            } else {
                holder.imageLock.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Gives itemsName's size, or 0 when it is null; five names give five cells, matching cases
        // 0 to 4.
        return itemsName != null && itemsName.size() != 0 ? itemsName.size() : 0;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_names;
        private TextView txt_names;
        private CardView cardView;
        private ImageView imageLock;

        public MyViewHolder(View itemView) {
            super(itemView);

            img_names = itemView.findViewById(R.id.img_names);
            txt_names = itemView.findViewById(R.id.txt_names);
            cardView = itemView.findViewById(R.id.cardView);
            imageLock = itemView.findViewById(R.id.imageLock);

            // Set once per holder, the listener reads getLayoutPosition at tap time, so it acts
            // for the cell the holder currently shows; a position with no case only changes the
            // drawer state.
            itemView.setOnClickListener(view -> {
                ((MainActivity) context).changeDrawerState(true, View.GONE);

                switch (getLayoutPosition()) {
                    case 0:
                        Utility.openPremiumFragments(carModeFragment, context);
                        App.getInstance().sendEvent("صفحه رانندگی", "پشت فرمون", "پشت فرمون");
                        break;
                    case 1:
                        Utility.openPremiumFragments(speedometerFragment, context);
                        App.getInstance().sendEvent("صفحه رانندگی", "سرعت سنج", "سرعت سنج");
                        break;
                    case 2:
                        Utility.openPremiumFragments(cameraFragment, context);
                        App.getInstance().sendEvent("صفحه رانندگی", "دوربین", "دوربین");
                        break;
                    // The only free entry in this grid, matching the one cell bound without a
                    // lock.
                    case 3:
                        Utility.openFreeFragments(cameraLiveFragment, context);
                        App.getInstance().sendEvent("صفحه رانندگی", "دوربین زنده جاده ها", "دوربین زنده جاده ها");
                        break;
                    case 4:
                        Utility.openPremiumFragments(parkPlaceFragment, context);
                        App.getInstance().sendEvent("صفحه رانندگی", "جا پارک", "جا پارک");
                        break;
                }
            });
        }
    }
}
