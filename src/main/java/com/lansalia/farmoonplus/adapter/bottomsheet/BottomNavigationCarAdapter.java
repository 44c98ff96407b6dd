/*
 * Backs a bottom-sheet grid of car tiles: each cell shows a name and an icon from two parallel
 * lists, is sized to a fixed square, and opens a screen when tapped. The adapter builds one
 * instance of each target fragment up front, and the click handler in MyViewHolder picks one by
 * the cell's layout position, hands it to Utility's premium or free opener, then records an event
 * through App. The context must be a MainActivity, since the constructor and every tap cast it to
 * call changeDrawerState: (false, VISIBLE) on construction and (true, GONE) on each tap.
 */
package com.lansalia.farmoonplus.adapter.bottomsheet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.lansalia.farmoonplus.fragment.AccidentsFragment;
import com.lansalia.farmoonplus.fragment.BimeFragment;
import com.lansalia.farmoonplus.fragment.FakPlaqueFragment;
import com.lansalia.farmoonplus.fragment.HamrahmechanicFragment;
import com.lansalia.farmoonplus.fragment.HighwayPaymentFragment;
import com.lansalia.farmoonplus.fragment.PelakFragment;
import com.lansalia.farmoonplus.util.SpManager;
import com.lansalia.farmoonplus.util.Utility;

import java.util.ArrayList;

public class BottomNavigationCarAdapter extends RecyclerView.Adapter<BottomNavigationCarAdapter.MyViewHolder> {

    private Activity context;
    private ArrayList<String> itemsName;
    private ArrayList<Integer> itemsIcon;
    private FakPlaqueFragment fakPlaqueFragment;
    private AccidentsFragment accidentsFragment;
    private PelakFragment pelakFragment;
    private BimeFragment bimeFragment;
    private HamrahmechanicFragment hamrahmechanicFragment;
    private HighwayPaymentFragment highwayPaymentFragment;

    /**
     * Width and height in pixels given to every cell's CardView, so all cells are equal squares.
     */
    private int cellSize;

    /**
     * itemsIcon needs at least as many entries as itemsName, because the count comes from
     * itemsName and binding reads both lists at the same index.
     */
    public BottomNavigationCarAdapter(ArrayList<String> itemsName, ArrayList<Integer> itemsIcon, Activity context, int cellSize) {
        ((MainActivity) context).changeDrawerState(false, View.VISIBLE);
        this.itemsName = itemsName;
        this.itemsIcon = itemsIcon;
        this.context = context;
        this.cellSize = cellSize;
        initFragments();
    }

    /**
     * Every field is still null when the constructor calls this, so each fragment is created once
     * per adapter and the same instance is reopened on every later tap of its cell.
     */
    private void initFragments() {
        if (hamrahmechanicFragment == null)
            hamrahmechanicFragment = new HamrahmechanicFragment();
        if (bimeFragment == null)
            bimeFragment = new BimeFragment();
        if (pelakFragment == null)
            pelakFragment = new PelakFragment();
        if (accidentsFragment == null)
            accidentsFragment = new AccidentsFragment();
        if (fakPlaqueFragment == null)
            fakPlaqueFragment = new FakPlaqueFragment();
        if (highwayPaymentFragment == null){
            highwayPaymentFragment = new HighwayPaymentFragment();
        }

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

        // Reuses the inflated layout params and overwrites both sides; with cellSize 240 each card
        // becomes 240 by 240.
        ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
        layoutParams.width = cellSize;
        layoutParams.height = cellSize;
        holder.cardView.setLayoutParams(layoutParams);

        // For non-premium users only cell 0 shows the lock, matching case 0, the only one opened
        // through openPremiumFragments. A recycled cell hides the lock it may carry.
        if (!SpManager.isPremiumUser(context)) {
            if (position == 0) {
                holder.imageLock.setVisibility(View.VISIBLE);
            } else {
                holder.imageLock.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Gives itemsName's size, or 0 when it is null; six names give six cells, matching switch
        // cases 0 to 5.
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

            // Set once per holder, the listener reads getLayoutPosition at tap time, so a recycled
            // holder acts for the cell it currently shows; a position with no case only changes
            // the drawer state.
            itemView.setOnClickListener(view -> {
                ((MainActivity) context).changeDrawerState(true, View.GONE);

                switch (getLayoutPosition()) {
                    case 0:
                        // Cell 0 alone goes through openPremiumFragments; cells 1 to 4 use
                        // openFreeFragments and cell 5 opens the browser.
                        Utility.openPremiumFragments(hamrahmechanicFragment, context);
                        App.getInstance().sendEvent("صفحه خودرو", "همراه مکانیک", "همراه مکانیک");
                        break;
                    case 1:
                        Utility.openFreeFragments(bimeFragment, context);
                        App.getInstance().sendEvent("صفحه خودرو", "بیمه", "بیمه");
                        break;
                    case 2:
                        Utility.openFreeFragments(pelakFragment, context);
                        App.getInstance().sendEvent("صفحه خودرو", "پلاک", "پلاک");
                        break;
                    case 3:
                        Utility.openFreeFragments(fakPlaqueFragment, context);
                        App.getInstance().sendEvent("صفحه خودرو", "استعلام فک پلاک", "استعلام فک پلاک");
                        break;
                    case 4:
                        Utility.openFreeFragments(highwayPaymentFragment, context);
                        App.getInstance().sendEvent("صفحه خودرو", "استعلام عوارض آزاد راه", "استعلام عوارض آزاد راه");
                        break;
                    case 5:
                        openBrowser();
                        App.getInstance().sendEvent("صفحه خودرو", "فروش اقساطی خودرو", "فروش اقساطی خودرو");
                        break;

                }
            });
        }
    }
    /**
     * Builds an ACTION_VIEW intent for a fixed web URI and lets the system pick the activity that
     * opens it.
     */
    private void openBrowser(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://shortlink.example/partner-affiliation"));
        context.startActivity(intent);
    }
}
