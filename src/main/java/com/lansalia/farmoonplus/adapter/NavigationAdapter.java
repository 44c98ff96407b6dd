/*
 * Fills the navigation drawer list with one row per Information entry, showing its title and icon,
 * and maps a tap on each row to an action chosen by the row's position. The adapter keeps the
 * hosting Activity, and the click handler casts it to MainActivity, so the adapter must be created
 * with that activity. Fragment instances are built once in the constructor and reused on every tap
 * of their row, so opening a screen again hands Utility.transactFragment the same object.
 */
package com.lansalia.farmoonplus.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.OffendersFragment;
import com.lansalia.farmoonplus.fragment.ProfileFragment;
import com.lansalia.farmoonplus.fragment.TransactionsFragment;
import com.lansalia.farmoonplus.model.Information;
import com.lansalia.farmoonplus.support.SupportFragment;
import com.lansalia.farmoonplus.util.SpManager;
import com.lansalia.farmoonplus.util.Utility;

import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<Information> data;
    private Activity context;
    private Dialog changeLanguageDialog = null;
    private ProfileFragment profileFragment;
    private SupportFragment supportFragment;
    private TransactionsFragment transactionsFragment;
    private OffendersFragment offendersFragment;


    /**
     * All four fragment fields are null when the constructor runs, so each check passes and every
     * fragment is built here, once per adapter; the click handler then reuses these instances.
     */
    public NavigationAdapter(Activity context, List<Information> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        if (profileFragment == null) {
            profileFragment = new ProfileFragment();
        }
        if (supportFragment == null) {
            supportFragment = new SupportFragment();
        }
        if (transactionsFragment == null) {
        transactionsFragment = new TransactionsFragment();
    }
        if (offendersFragment == null) {
            offendersFragment = new OffendersFragment();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // parent still lets the row's layout params resolve against it.
        View view = inflater.inflate(R.layout.nav_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // getItemViewType is not overridden in this adapter, so it returns 0 for every row and
        // this branch binds each one.
        if (holder.getItemViewType() == 0) {
            Information current = data.get(position);
            holder.title.setText(current.title);
            holder.icon.setImageResource(current.iconId);
        }
    }

    /**
     * Holds the row's title and icon views and installs the one click listener for the row; as an
     * inner class it reads the adapter's context and fragment fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_title);
            icon = view.findViewById(R.id.listIcon);
            // Closing the drawer comes first for every row, and the cast means context must be a
            // MainActivity or a tap throws ClassCastException.
            view.setOnClickListener(v -> {
                ((MainActivity) context).drawerLayout.closeDrawer(Gravity.END);
                // The position is read at tap time rather than captured at bind time, so a
                // recycled holder acts for the row it shows now; the cases below follow the order
                // of the data list, so reordering its entries means reordering these cases.
                int pos = getLayoutPosition();
                switch (pos) {
                    case 0:
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/"));
                        context.startActivity(browserIntent);
                        break;
                    case 1:
                        ((MainActivity) context).showRatingDialog();
                        break;
                    case 2:
                        ((MainActivity) context).showResourceDialog();
                        break;
                    case 3:
                        // Cases 3 to 5 pass the fragment built in the constructor, so a repeated
                        // tap hands the same instance to Utility.transactFragment.
                        Utility.transactFragment(supportFragment, context);
                        break;
                    case 4:
                            Utility.transactFragment(transactionsFragment, context);
                        break;
                    case 5:
                        Utility.transactFragment(offendersFragment, context);
                        break;
                }
            });
        }
    }

    private void openDialog() {
        changeLanguageDialog = new Dialog(context);
        changeLanguageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changeLanguageDialog.setContentView(R.layout.alertdialog_change_language);
        changeLanguageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        changeLanguageDialog.setCancelable(false);

        Button btn_english = changeLanguageDialog.findViewById(R.id.btn_english);
        btn_english.setOnClickListener(view -> {
            SpManager.setLocale(context, "en");
            Intent refresh = context.getIntent();
            context.finish();
            context.startActivity(refresh);
            changeLanguageDialog.dismiss();
        });

        Button btn_persian = changeLanguageDialog.findViewById(R.id.btn_persian);
        btn_persian.setOnClickListener(view -> {
            SpManager.setLocale(context, "fa");
            Intent refresh = context.getIntent();
            context.finish();
            context.startActivity(refresh);
            changeLanguageDialog.dismiss();
        });


        changeLanguageDialog.show();
    }

    @Override
    public int getItemCount() {
        // Every entry gets a row, but only positions 0 to 5 have a case in the click switch; a tap
        // on any later row only closes the drawer.
        return data.size();
    }
}
