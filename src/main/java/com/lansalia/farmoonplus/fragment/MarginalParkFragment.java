/*
 * Lets the user enter a vehicle plate and an 11-digit mobile number, asks a server for the parking
 * records tied to that plate, shows how many there are and their total amount, and then requests
 * one payment link covering all of them. The first plate field can be typed by hand or filled from
 * a bottom sheet of saved plates. Picking a saved plate calls back into onClick(Plate), which
 * copies each part and selects the matching spinner letter. Both the query and the payment request
 * are JSON POSTs sent through LeaderBoardOkHttpConnection, and each callback branches on the HTTP
 * status. Pay-all depends on the list saved by a successful query, because the bill ids are
 * collected from it.
 */
package com.lansalia.farmoonplus.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.adapter.MarginalParkAdapter;
import com.lansalia.farmoonplus.adapter.SpecialKhalafiPlaqueAdapter;
import com.lansalia.farmoonplus.connection.LeaderBoardOkHttpConnection;
import com.lansalia.farmoonplus.interfaces.IOnClickListener;
import com.lansalia.farmoonplus.model.MarginalPark;
import com.lansalia.farmoonplus.model.Plate;
import com.lansalia.farmoonplus.util.CustomToast;
import com.lansalia.farmoonplus.util.JSONParser;
import com.lansalia.farmoonplus.util.SpManager;
import com.lansalia.farmoonplus.util.Views.CustomDialog;
import com.lansalia.farmoonplus.util.Views.PlaqueBottomSheetDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own buttons and, through IOnClickListener<Plate>, as the
 * selection callback for the saved-plate bottom sheet.
 */
public class MarginalParkFragment extends Fragment implements View.OnClickListener, IOnClickListener<Plate> {
    private EditText editMobileNumber;
    private Button btnGetMarginalPark;
    private EditText textPlaque1;
    private EditText textPlaque3;
    private EditText textPlaque4;
    private Spinner textPlaque2;
    private RecyclerView recycler_view;
    private Button payAll;
    private TextView marginal_count, marginal_sum_amount;
    private LinearLayout linear_marginal_park;
    private Activity context;
    /**
     * Stays null until a query returns 200. After that it holds the parsed records that pay-all
     * reads ids from and the list adapter shows.
     */
    private ArrayList<MarginalPark> marginalParks;
    private MarginalParkAdapter marginalParkAdapter;
    /**
     * Replaced by a new Dialog on every showDialog call, so only the most recent one is
     * referenced.
     */
    private Dialog noKhalafiDialog = null;
    /**
     * Spinner letters. Their order defines the indexes that onClick(Plate) selects, so the two
     * must change together.
     */
    private ArrayList<String> plaques = new ArrayList<>();
    private PlaqueBottomSheetDialog plaqueBottomSheetDialog;
    /**
     * Each entry is a uniqueID already wrapped in double quotes. This lets ArrayList.toString
     * produce a JSON array directly, e.g. ids a1 and b2 become ["a1", "b2"].
     */
    private ArrayList<String> marginalBills = new ArrayList<>();

    public MarginalParkFragment() {
    }

    /**
     * Casts the host to MainActivity to set the toolbar title. initViews must run before
     * setWidgetListener, because the listeners attach to the views and the bottom sheet that
     * initViews creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) { /*get view of this fragment*/
        View view = inflater.inflate(R.layout.fragment_marginal_park, container, false);

        //Initialize context
        context = getActivity();
        ((MainActivity) getActivity()).setToolbarText("استعلام پارک حاشیه ای");

        initViews(view);

        setWidgetListener();

        return view;

    }

    private void setWidgetListener() {
        btnGetMarginalPark.setOnClickListener(this);
        payAll.setOnClickListener(this);
        // If the saved-plate sheet is dismissed while the first field is still empty, the keyboard
        // opens on that field so the user can type the plate instead.
        plaqueBottomSheetDialog.setOnDismissListener(dialog -> {
            if (textPlaque1.getText().toString().trim().isEmpty()) {
                openKeyboard(textPlaque1);
            }
        });
        // On ACTION_UP, the tap opens the keyboard when no owner info is stored or the field
        // already has text. Otherwise it shows the saved-plate sheet. Returning true consumes that
        // event; every other event returns false and passes through to the EditText.
        textPlaque1.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (SpManager.getOwnerInfo(context).isEmpty() || !textPlaque1.getText().toString().trim().isEmpty()) {
                    textPlaque1.requestFocus();
                    openKeyboard(textPlaque1);
                } else {
                    plaqueBottomSheetDialog.show();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Focuses the field, then asks the system input method manager to toggle the soft keyboard
     * with SHOW_FORCED.
     */
    private void openKeyboard(EditText plaque1) {
        plaque1.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void initViews(View view) {
        editMobileNumber = view.findViewById(R.id.editMobileNumber);
        btnGetMarginalPark = view.findViewById(R.id.btnGetMarginalPark);
        textPlaque1 = view.findViewById(R.id.textPlaque1);
        textPlaque3 = view.findViewById(R.id.textPlaque3);
        textPlaque4 = view.findViewById(R.id.textPlaque4);
        textPlaque2 = view.findViewById(R.id.textPlaque2);
        recycler_view = view.findViewById(R.id.recycler_view);
        payAll = view.findViewById(R.id.payAll);
        marginal_count = view.findViewById(R.id.marginal_count);
        marginal_sum_amount = view.findViewById(R.id.marginal_sum_amount);

        linear_marginal_park = view.findViewById(R.id.linear_marginal_park);

        // Built with this fragment as its listener, so choosing a plate in the sheet ends up in
        // onClick(Plate).
        plaqueBottomSheetDialog = new PlaqueBottomSheetDialog(context, this);

        // Cleared first because the list is a fragment field that outlives the view. onCreateView
        // runs again when the view is recreated, and without the clear the letters would be
        // appended a second time.
        plaques.clear();
        plaques.add("ب");
        plaques.add("ت");
        plaques.add("ج");
        plaques.add("د");
        plaques.add("س");
        plaques.add("ص");
        plaques.add("ط");
        plaques.add("ع");
        plaques.add("ق");
        plaques.add("ل");
        plaques.add("م");
        plaques.add("ن");
        plaques.add("و");
        plaques.add("ه");
        plaques.add("ی");
        plaques.add("ژ");

        SpecialKhalafiPlaqueAdapter adapter = new SpecialKhalafiPlaqueAdapter(getActivity(), plaques);
        textPlaque2.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetMarginalPark:
                // Only lengths are checked: 2, 3 and 2 characters for the three text parts, then
                // 11 for the mobile number. For example "12", "345", "67" pass, while "1" stops at
                // the first check with the same toast.
                if (textPlaque1.getText().toString().length() != 2) {
                    CustomToast.getInstance(context).showToast("پلاک صحیح وارد نشده");
                    return;
                } else if (textPlaque3.getText().toString().length() != 3) {
                    CustomToast.getInstance(context).showToast("پلاک صحیح وارد نشده");
                    return;
                } else if (textPlaque4.getText().toString().length() != 2) {
                    CustomToast.getInstance(context).showToast("پلاک صحیح وارد نشده");
                    return;
                }

                if (editMobileNumber.getText().toString().length() != 11) {
                    CustomToast.getInstance(context).showToast("شماره موبایل میبایستی ۱۱ رقمی باشد");
                    return;
                }

                // Catches exceptions thrown while building or starting the request. Server-side
                // failures arrive later through the callback instead.
                try {
                    getMarginalPark(editMobileNumber.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.getInstance(context).showToast(getResources().getString(R.string.connectInternet));

                }
                break;
            case R.id.payAll:
                // Rebuilds the id list from the last successful query on every tap, so repeated
                // taps don't accumulate duplicates. If no query has succeeded, the list keeps its
                // initial empty state and the body carries [].
                if (marginalParks != null) {
                    marginalBills.clear();
                    for (int i = 0; i < marginalParks.size(); i++) {
                        marginalBills.add("\"" + marginalParks.get(i).getUniqueID() + "\"");
                    }
                }

                postReportPayment(editMobileNumber.getText().toString().trim());
                break;
        }
    }

    /**
     * Requests a payment link for the bills from server
     */
    private void postReportPayment(final String mobileNumber) {

        //Loading animation
        CustomDialog.getInstance().show();

        // getJson calls back with the body and status; the callback passes them to
        // handleResponseCodeReportPayment and then dismisses the loading dialog. The request body
        // is built before the call, from marginalBills as filled in onClick.
        LeaderBoardOkHttpConnection getJsonReports = new LeaderBoardOkHttpConnection();

        //ping server for payment
        getJsonReports.getJson(getResources().getString(R.string.ws_marginal_payment), (serverResponse, responseCode) -> {
            handleResponseCodeReportPayment(responseCode, serverResponse);

            //Disable loading animation
            CustomDialog.getInstance().dismiss();


        }, "POST", formBodyReportPayment(mobileNumber), context);

    }

    /**
     * Forms json string to be sent to server
     */
    private RequestBody formBodyReportPayment(String mobileNumber) {


        // Builds the JSON by string concatenation into the shape
        // {"bills":[...],"unique_key":...,"mobile_number":"..." }. The bills array text comes
        // straight from marginalBills.toString().
        return RequestBody.create(MediaType.parse("application/json"), "{"
                + "\"bills\":" + marginalBills.toString()
                + "," + "\"unique_key\":" + "\"testtest\""
                + "," + "\"mobile_number\":" + "\"" + mobileNumber + "\""
                + " }");
    }

    /**
     * Handles response code for payment request
     */
    private void handleResponseCodeReportPayment(int responseCode, String serverResponse) {
        //Dismiss loading animation
        CustomDialog.getInstance().dismiss();

        // Only 200 opens a link. Every other status is treated as an error carrying a server
        // message.
        switch (responseCode) {
            case 200:
                try {
                    JSONObject objs = new JSONObject(serverResponse);

                    // A 200 body must hold "PaymentLink". It is opened with ACTION_VIEW in
                    // whatever app handles the URI. If parsing fails, the connection toast shows.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(objs.getString("PaymentLink")));
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.getInstance(context).showToast(getResources().getString(R.string.connectInternet));
                }
                break;
            default:

                // Error bodies are expected to carry "message". If that cannot be read, the
                // connection toast is shown instead.
                try {
                    JSONObject jObj = new JSONObject(serverResponse);
                    showDialog("خطا: " + jObj.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.getInstance(context).showToast(getResources().getString(R.string.connectInternet));
                }

                break;

        }

    }

    /**
     * Uses the same pattern as postReportPayment: show the loading dialog, POST a body built now,
     * then handle the status and dismiss the dialog in the callback. It targets ws_marginal_park
     * instead.
     */
    private void getMarginalPark(final String mobileNumber) {

        //Loading animation
        CustomDialog.getInstance().show();

        LeaderBoardOkHttpConnection getJsonReports = new LeaderBoardOkHttpConnection();

        //ping server for marginal parks
        getJsonReports.getJson(getResources().getString(R.string.ws_marginal_park), (serverResponse, responseCode) -> {
            handleResponseCodeMarginalPark(responseCode, serverResponse);

            //Disable loading animation
            CustomDialog.getInstance().dismiss();


        }, "POST", formBodyMarginalPark(mobileNumber), context);

    }


    /**
     * Forms json string to be sent to server
     */
    private RequestBody formBodyMarginalPark(String mobileNumber) {

        // Reads the plate fields at call time and nests them under "plate". For example "12", the
        // selected letter, "345" and "67" become {"plate":{"2digit":"12"
        // ,"alphabet":"<letter>","3digit":"345","iran":"67"},"mobile_number":"..." }. The letter
        // is the spinner item's string form.
        return RequestBody.create(MediaType.parse("application/json"), "{"
                + "\"plate\":" + "{"
                + "\"2digit\":" + "\"" + textPlaque1.getText().toString().trim() + "\""
                + " ," + "\"alphabet\":" + "\"" + textPlaque2.getSelectedItem() + "\""
                + "," + "\"3digit\":" + "\"" + textPlaque3.getText().toString().trim() + "\""
                + "," + "\"iran\":" + "\"" + textPlaque4.getText().toString().trim() + "\""
                + "}"
                + ","
                + "\"mobile_number\":" + "\"" + mobileNumber + "\""
                + " }");
    }

    /**
     * Handles response code for marginal park inquiry
     */
    private void handleResponseCodeMarginalPark(int responseCode, String serverResponse) {
        //Dismiss loading animation
        CustomDialog.getInstance().dismiss();

        // On 200, the parsed list is saved for pay-all. The results area and pay button appear,
        // the mobile field and query button are hidden, and the four plate inputs are disabled, so
        // this view can't start a second query.
        switch (responseCode) {
            case 200:
                marginalParks = JSONParser.getMarginalPark(serverResponse);

                payAll.setVisibility(View.VISIBLE);
                editMobileNumber.setVisibility(View.GONE);
                btnGetMarginalPark.setVisibility(View.GONE);
                linear_marginal_park.setVisibility(View.VISIBLE);
                marginal_count.setText("تعداد: " + marginalParks.size());
                // Each amount string is parsed as an int and summed. For example "150000" and
                // "20000" give 170000, which the #,### pattern prints as 170,000 in a locale that
                // groups with commas.
                int sum = 0;
                for (int i = 0; i < marginalParks.size(); i++) {
                    sum = sum + Integer.parseInt(marginalParks.get(i).getAmount());
                }
                DecimalFormat formatter = new DecimalFormat("#,###");
                String formatted = formatter.format(sum);

                marginal_sum_amount.setText("مجموع: " + formatted + " ریال");

                textPlaque3.setEnabled(false);
                textPlaque1.setEnabled(false);
                textPlaque4.setEnabled(false);
                textPlaque2.setEnabled(false);

                recycler_view.setLayoutManager(new LinearLayoutManager(context));
                marginalParkAdapter = new MarginalParkAdapter(context, marginalParks);
                recycler_view.setAdapter(marginalParkAdapter);

                break;
            // 204 shows a no-records dialog and leaves marginalParks as it was.
            case 204:
                showDialog("برای این کد ملی پارک حاشیه ای ثبت نشده است");
                break;
            default:

                // Catches any Exception while reading "message", not just JSONException, and falls
                // back to the connection toast.
                try {
                    JSONObject jObj = new JSONObject(serverResponse);
                    showDialog("خطا: " + jObj.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.getInstance(context).showToast(getResources().getString(R.string.connectInternet));
                }

                break;

        }

    }

    /**
     * Shows any dialog
     *
     * @param text Text to be shown on dialog
     */
    private void showDialog(String text) {

        // Each call builds a fresh Dialog from the shared alertdialog layout with no title and a
        // transparent window. Only the yes button stays visible, relabelled OK. Because
        // setCancelable(false) blocks the back key and outside taps, that button is the only way
        // to close it.
        noKhalafiDialog = new Dialog(getActivity());
        noKhalafiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noKhalafiDialog.setContentView(R.layout.alertdialog);
        noKhalafiDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        noKhalafiDialog.setCancelable(false);

        ((Button) noKhalafiDialog.findViewById(R.id.btn_yes)).setText(getResources().getString(R.string.ok));
        ((TextView) noKhalafiDialog.findViewById(R.id.dialog_textView)).setText(text);

        noKhalafiDialog.findViewById(R.id.btn_yes).setOnClickListener((View v) -> {
            noKhalafiDialog.dismiss();
        });

        noKhalafiDialog.findViewById(R.id.btn_no).setVisibility(View.GONE);

        noKhalafiDialog.show();

    }

    /**
     * Called by the saved-plate sheet. It copies the two-digit, three-digit and final parts into
     * the text fields, then maps the letter to its spinner index using the order added in
     * initViews. A letter missing from the switch leaves the current selection unchanged.
     */
    @Override
    public void onClick(Plate value) {

        textPlaque1.setText(value.getPlaque().getTwoDigit());
        textPlaque3.setText(value.getPlaque().getThreeDigit());
        textPlaque4.setText(value.getPlaque().getIran());

        switch (value.getPlaque().getAlphabet()) {
            case "ب":
                textPlaque2.setSelection(0);
                break;
            case "ت":
                textPlaque2.setSelection(1);
                break;
            case "ج":
                textPlaque2.setSelection(2);
                break;
            case "د":
                textPlaque2.setSelection(3);
                break;
            case "س":
                textPlaque2.setSelection(4);
                break;
            case "ص":
                textPlaque2.setSelection(5);
                break;
            case "ط":
                textPlaque2.setSelection(6);
                break;
            case "ع":
                textPlaque2.setSelection(7);
                break;
            case "ق":
                textPlaque2.setSelection(8);
                break;
            case "ل":
                textPlaque2.setSelection(9);
                break;
            case "م":
                textPlaque2.setSelection(10);
                break;
            case "ن":
                textPlaque2.setSelection(11);
                break;
            case "و":
                textPlaque2.setSelection(12);
                break;
            case "ه":
                textPlaque2.setSelection(13);
                break;
            case "ی":
                textPlaque2.setSelection(14);
                break;
            case "ژ":
                textPlaque2.setSelection(15);
                break;
        }
    }
}
