/*
 * Shows a list of penalty records parsed from a JSON string in the fragment arguments, together
 * with the plate, a formatted total and a pay-all button. onCreateView runs initViews, then
 * setData, then the recycler setup and adapter, in that order, because setData fills
 * userPenalties, which the adapter then receives. The pay-all click posts the combined bill and
 * payment ids to a payment service; on a 200 reply the returned PaymentLink is opened with
 * ACTION_VIEW, otherwise the server message goes into a dialog. A stored counter decides whether
 * the Play in-app review flow starts.
 */
package com.lansalia.farmoonplus.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.adapter.KhalafiAdapterSpecial;
import com.lansalia.farmoonplus.application.App;
import com.lansalia.farmoonplus.connection.LeaderBoardOkHttpConnection;
import com.lansalia.farmoonplus.model.Plate;
import com.lansalia.farmoonplus.model.penalties.UserPenalties;
import com.lansalia.farmoonplus.util.CustomToast;
import com.lansalia.farmoonplus.util.JSONParser;
import com.lansalia.farmoonplus.util.SpManager;
import com.lansalia.farmoonplus.util.Views.CustomDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class KhalafiResultMy_Special extends Fragment {
    /**
     * Filled only by setData. Index 0 supplies the plate, the marker ids and the combined payment
     * ids, the last index supplies the sum price, and the adapter receives the same list.
     */
    private ArrayList<UserPenalties> userPenalties;
    private KhalafiAdapterSpecial khalafiAdapter;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new Dialog on each showDialog call.
     */
    private Dialog noKhalafiDialog = null;
    private TextView textPlaque1_car, textPlaque2_car, textPlaque1_motor, textPlaque2_motor, takhalofPrice, takhalofNumber,textShekayat;
    private ConstraintLayout constraint_pelak_car, constraint_pelak_motor;
    private PayPenaltyFragment payPenaltyFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.khalafi_result_my_special, container, false);
        ((MainActivity) getActivity()).changeLocale();
        ((MainActivity) getActivity()).checkCurrentFragment(this);
        ((MainActivity) getActivity()).setToolbarText(getResources().getString(R.string.your_penalties));
        initViews(view);
        initFragments();
        setData();
        setRecyclerView();
        setRecyclerAdapter();
        // The stored value is always the session count plus one, so the check below passes only
        // when the session count reads 0. For example, count 0 stores 1 and starts the review,
        // while count 3 stores 4 and skips it.
        SpManager.setFirstPenaltyTaken(getActivity(), SpManager.getAppSessionCount(getActivity()) + 1);
        if (SpManager.getFirstPenaltyTaken(getActivity()) == 1)
            setRate();
        Log.d("KhalafiResultMy_Special", "onCreateView");
        return view;
    }

    private void initFragments() {
        payPenaltyFragment = new PayPenaltyFragment();

    }

    /**
     * Asks Play for a ReviewInfo and launches the flow only if that request succeeds. The launch
     * outcome picks between the ok and fail analytics events, and a failed request only shows a
     * toast.
     */
    private void setRate() {
        ReviewManager reviewManager = ReviewManagerFactory.create(getActivity());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(getActivity(), reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        CustomToast.getInstance(getActivity()).showToast("از امتیاز دهی شما سپاسگذاریم");
                        App.getInstance().sendEvent("first_khalafi_rate_ok", "virality_rate_ok");
                    } else {
                        App.getInstance().sendEvent("first_khalafi_rate_fail", "virality_rate_fail");

                    }
                });
            } else {
                CustomToast.getInstance(getActivity()).showToast("Error");
            }
        });
    }


    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        textPlaque1_car = view.findViewById(R.id.textPlaque1_car);
        textPlaque2_car = view.findViewById(R.id.textPlaque2_car);
        textPlaque1_motor = view.findViewById(R.id.textPlaque1_motor);
        textPlaque2_motor = view.findViewById(R.id.textPlaque2_motor);
        takhalofPrice = view.findViewById(R.id.accidents_vin);
        takhalofNumber = view.findViewById(R.id.accidents_number);
        textShekayat = view.findViewById(R.id.textShekayat);
        constraint_pelak_car = view.findViewById(R.id.constraint_pelak_car);
        constraint_pelak_motor = view.findViewById(R.id.constraint_pelak_motor);
    }

    /**
     * Sets up a vertical linear list whose size does not change with its contents.
     */
    private void setRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Needs setData to have run first, or the adapter would get a null list; the plate comes from
     * the same "plate" argument that the pay-all click reads.
     */
    private void setRecyclerAdapter() {
        Plate plate = (Plate) getArguments().getSerializable("plate");
        khalafiAdapter = new KhalafiAdapterSpecial(null, getActivity(), userPenalties, plate, "WEBSERVICE");
        recyclerView.setAdapter(khalafiAdapter);
    }

    /**
     * Precondition: the "data" argument must parse to a list with at least one element, because
     * index 0 and the last index are read without a size check.
     */
    private void setData() {
        Bundle bundle = getArguments();
        userPenalties = JSONParser.userPenalties(bundle.getString("data"));
        // The textShekayat view is shown only when bill id, pay id and location all equal the text
        // "0".
        if (userPenalties.get(0).getBillId().equals("0") && userPenalties.get(0).getPayId().equals("0") && userPenalties.get(0).getLocation().equals("0"))
            textShekayat.setVisibility(View.VISIBLE);
        DecimalFormat formatter = new DecimalFormat("#,###");

        // A null five-digit field selects the car plate layout. The iran code goes in the first
        // box and threeDigit, a space, alphabet and twoDigit in the second. Otherwise the
        // motorcycle layout gets threeDigit and fiveDigit.
        if (userPenalties.get(0).getFiveDigit() == null) {
            constraint_pelak_car.setVisibility(View.VISIBLE);
            constraint_pelak_motor.setVisibility(View.GONE);
            textPlaque1_car.setText(userPenalties.get(0).getIran());
            textPlaque2_car.setText(userPenalties.get(0).getThreeDigit() + " " + userPenalties.get(0).getAlphabet() + userPenalties.get(0).getTwoDigit());
        } else {
            constraint_pelak_motor.setVisibility(View.VISIBLE);
            constraint_pelak_car.setVisibility(View.GONE);
            textPlaque2_motor.setText(userPenalties.get(0).getThreeDigit());
            textPlaque1_motor.setText(userPenalties.get(0).getFiveDigit());
        }
        // The sum is grouped by thousands, so 1250000 becomes "1,250,000", then its digits and the
        // item count are turned into Persian digits by enToFa.
        takhalofPrice.setText("مجموع: " + enToFa(formatter.format(userPenalties.get(userPenalties.size() - 1).getSumPrice()) + " ریال" + " - " + enToFa(userPenalties.size() + " مورد")));
        takhalofNumber.setText("پرداخت همه");
        // Compares with the literal text "null", not a Java null. INVISIBLE hides the button but
        // keeps its space in the layout.
        if (userPenalties.get(0).getTotalPaperId().equals("null")) {
            takhalofNumber.setVisibility(View.INVISIBLE);
        }
        // The mobile number is read from the plate argument at click time, and the ids from the
        // first penalty record.
        takhalofNumber.setOnClickListener(v -> {
            String mobileNumber = ((Plate) bundle.getSerializable("plate")).getMobileNumber();
            postReportPayment(mobileNumber, userPenalties.get(0).getTotalPaperId(), userPenalties.get(0).getTotalPaymentId());
        });
    }

    /**
     * A progress dialog is shown before the POST and dismissed in the callback whether or not the
     * fragment is still attached.
     */
    private void postReportPayment(String mobileNumber, String paperId, String paymentId) {
        CustomDialog.getInstance().show();
        new LeaderBoardOkHttpConnection().getJson(getResources().getString(R.string.ws_khalafi_payment), (json, responseCode) -> {
            // A screen left before the answer came opens nothing.
            if (isAdded()) {
                handleResponseCodeReportPayment(responseCode, json);
            }
            CustomDialog.getInstance().dismiss();
        }, "POST", formBodyReportPayment(mobileNumber, paperId, paymentId), getActivity());
    }

    /**
     * Sends one bill entry built from the combined paper and payment ids, with a fixed unique_key
     * and the user's mobile number.
     */
    private RequestBody formBodyReportPayment(String mobileNumber, String paperId, String paymentId) {
        // Values are quoted and escaped so they cannot alter the JSON structure
        return RequestBody.create(MediaType.parse("application/json"),
                "{\"bills\":[{\"BillID\":" + JSONObject.quote(paperId) + ",\"PaymentID\":" + JSONObject.quote(paymentId) + "}],\"unique_key\":\"testtest1\",\"mobile_number\":" + JSONObject.quote(mobileNumber) + " }");

    }

    /**
     * Dismisses the progress dialog here as well as in the callback, so both paths close it.
     */
    private void handleResponseCodeReportPayment(int responseCode, String body) {
        CustomDialog.getInstance().dismiss();
        // A non-200 body must be JSON with a "message" field. If parsing fails, the connection
        // toast is shown instead.
        if (responseCode != 200) {
            try {
                JSONObject object = new JSONObject(body);
                showDialog("خطا: " + object.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
                CustomToast.getInstance(getActivity()).showToast(getResources().getString(R.string.connectInternet));
            }
        } else {
            try {
                JSONObject object = new JSONObject(body);
                // A missing PaymentLink field throws JSONException and falls through to the
                // connection toast, the same as an unparseable body.
                Uri uri = Uri.parse(object.getString("PaymentLink"));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                CustomToast.getInstance(getActivity()).showToast(getResources().getString(R.string.connectInternet));
            }
        }
    }

    /**
     * Builds a single-button dialog from the alertdialog layout. It cannot be cancelled, so only
     * the OK button, which dismisses it, closes it, and the second button is hidden.
     */
    private void showDialog(String message) {
        noKhalafiDialog = new Dialog(getActivity());
        noKhalafiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noKhalafiDialog.setContentView(R.layout.alertdialog);
        noKhalafiDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noKhalafiDialog.setCancelable(false);
        Button btnOk = noKhalafiDialog.findViewById(R.id.btn_yes);
        btnOk.setText(getResources().getString(R.string.ok));
        TextView textView = noKhalafiDialog.findViewById(R.id.dialog_textView);
        textView.setText(message);
        btnOk.setOnClickListener(vv -> noKhalafiDialog.dismiss());
        Button btnNo = noKhalafiDialog.findViewById(R.id.btn_no);
        btnNo.setVisibility(View.GONE);
        noKhalafiDialog.show();
    }

    /**
     * Swaps each ASCII digit for a Persian digit character and leaves commas, spaces and letters
     * as they are. For example, "1,250 مورد" keeps its comma, space and word and changes only the
     * four digits.
     */
    private String enToFa(String num) {
        return num.replace("0", "۰")
                .replace("1", "١")
                .replace("2", "۲")
                .replace("3", "۳")
                .replace("4", "۴")
                .replace("5", "۵")
                .replace("6", "۶")
                .replace("7", "۷")
                .replace("8", "۸")
                .replace("9", "۹");
    }

}
