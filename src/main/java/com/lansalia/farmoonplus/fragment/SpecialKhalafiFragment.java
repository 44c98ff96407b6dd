/*
 * Manages the user's saved vehicle plates and the penalty lookups run for them, all through JSON
 * requests sent with LeaderBoardOkHttpConnection. onCreateView loads the list with getPlates.
 * Adding or editing goes through the owner dialog (mobile and national code), then the plate
 * dialog, then setPlaqueData, which posts a new plate or puts an edited one. A stored plate
 * reloads the list; an edited plate first deletes the old plate's reminder, then reloads, and that
 * reload registers the new plate as a reminder before the adapter is rebuilt. The dialogs leave
 * their values in fields that these later callbacks read, and the plates field is the list that
 * the adapter and every index i point into.
 */
package com.lansalia.farmoonplus.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.IntroPro.activity.IntroProActivity;
import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.adapter.SpecialKhalafiAdapter;
import com.lansalia.farmoonplus.adapter.SpecialKhalafiPlaqueAdapter;
import com.lansalia.farmoonplus.connection.LeaderBoardOkHttpConnection;
import com.lansalia.farmoonplus.model.Plate;
import com.lansalia.farmoonplus.model.penalties.Criminal;
import com.lansalia.farmoonplus.util.CustomToast;
import com.lansalia.farmoonplus.util.JSONParser;
import com.lansalia.farmoonplus.util.ScreenDimens;
import com.lansalia.farmoonplus.util.SpManager;
import com.lansalia.farmoonplus.util.Views.CustomDialog;

import ir.zenvadex.user.UserManager;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, but only the add-plate text is wired to it; the dialogs and the
 * radio buttons use lambdas and anonymous listeners instead.
 */
public class SpecialKhalafiFragment extends Fragment implements View.OnClickListener {

    /**
     * The host activity, set in onCreateView. Dialogs, toasts and requests use it, and several
     * calls cast the host to MainActivity, so the fragment assumes that host.
     */
    private Activity context;
    private RadioButton radio_car,radio_motor;
    private TextView textAddPlaque,textViewNoPlaque;
    /**
     * Spinner of the plate dialog now open; each showPlaqueDialog call points it at the new
     * dialog's spinner.
     */
    private Spinner textPlaque2;
    /**
     * The plate dialog most recently built. Its submit handler and setPlaqueData read and dismiss
     * it through this field, so one plate dialog is expected at a time.
     */
    private Dialog plaqueDialog;
    /**
     * Values from the last submitted owner and plate dialogs. They outlive the dialogs: on the
     * edit path handleResponseGetPlate reads them several requests later to register the reminder,
     * so a new submission in between changes what is sent.
     */
    private String nationalCode, twoDigit, alphabet, threeDigit, iran,threeDigitMotor,fiveDigitMotor,mobile;
    private String family;
    private ArrayList<Criminal> criminals;
    private ConstraintLayout constraintLayout,constraintLayoutMotor;
    private RecyclerView recycler;
    private SpecialKhalafiAdapter specialKhalafiAdapter;
    /**
     * Each successful lookup stores a new result screen instance here before showing it.
     */
    private KhalafiResultMy_Special khalafiResultMy_special;
    private KhalafiResultMy_NoAuth khalafiResultMy_noAuth;
    /**
     * Shared by showDialog and showDialogNoAuth; each call replaces it, and the button lambdas
     * dismiss whichever dialog was built last.
     */
    private Dialog noKhalafiDialog = null;
    /**
     * Plate letters offered by the spinner, filled in initViews. Positions in this list are the
     * spinner positions, which the edit prefill finds with indexOf.
     */
    private ArrayList<String> plaques = new ArrayList<>();
    private String source;
    /**
     * Plates from the last reload that returned a list. The same instance goes to the adapter, and
     * every index i passed into the dialogs and the update handler refers to it.
     */
    private ArrayList<Plate> plates = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The MainActivity calls set up the toolbar, hide the shop icon and set the drawer state;
        // onStop shows the shop icon again.
        View view = inflater.inflate(R.layout.special_khalafi_fragment, container, false);
        ((MainActivity) getActivity()).changeLocale();
        ((MainActivity) getActivity()).checkCurrentFragment(SpecialKhalafiFragment.this);
        ((MainActivity) getActivity()).setToolbarText(getResources().getString(R.string.app_name));
        ((MainActivity) getActivity()).img_shop.setVisibility(View.GONE);
        ((MainActivity) getActivity()).changeDrawerState(false, View.VISIBLE);
        // Assigned before getPlates runs and before any dialog can open, since both use it.
        context = getActivity();
        initViews(view);
        setWidgetListeners();
        initRecyclerView();
        // First load with isEdit false, so a 200 answer just builds the adapter and no reminder is
        // registered.
        getPlates(false,"");
        ((MainActivity) context).setFabButtonVisible();
        return view;
    }

    private void initViews(View view) {
        textAddPlaque = view.findViewById(R.id.textAddPlaque);
        recycler = view.findViewById(R.id.recycler);
        constraintLayout = view.findViewById(R.id.constraintLayout);
        constraintLayoutMotor = view.findViewById(R.id.constraintLayoutMotor);
        textViewNoPlaque = view.findViewById(R.id.textViewNoPlaque);

        // Cleared first because onCreateView can run again on the same fragment instance, for
        // example when it returns from the back stack, and this field keeps its old contents;
        // without the clear the spinner would list every letter twice.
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
    }

    private void setWidgetListeners() {
        textAddPlaque.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        // Undoes the shop icon hiding done in onCreateView.
        super.onStop();
        ((MainActivity) getActivity()).img_shop.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Opens the owner dialog in add mode; the index 0 is never read when isEdit is false.
        if (view.getId() == R.id.textAddPlaque) {
            showOwnerInfoDialog(false, 0,"");
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(linearLayoutManager);
    }

    private void setRecyclerAdapter(ArrayList<Plate> plates) {
        // A new adapter is made on each call rather than updating the old one. It receives the
        // fragment itself, giving rows a way back to public methods such as showOwnerInfoDialog,
        // deletePlate and getKhalafi.
        specialKhalafiAdapter = new SpecialKhalafiAdapter(plates, SpecialKhalafiFragment.this, context);
        recycler.setAdapter(specialKhalafiAdapter);
    }

    /**
     * This only ever hides the placeholder, so an empty list leaves it as it was.
     */
    private void hideTextNoPlaque() {
        if (plates != null && plates.size() != 0)
            textViewNoPlaque.setVisibility(View.GONE);
    }

    /**
     * Step one of adding or editing: collects the mobile number and national code. With isEdit, i
     * must be a valid index into plates, whose values prefill the fields; source is carried on to
     * the plate dialog and later requests.
     */
    public void showOwnerInfoDialog(boolean isEdit, int i,String source) {

        Dialog ownerDialog = new Dialog(context);
        ownerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ownerDialog.setContentView(R.layout.dialog_owner_info);

        // Dialog width is set to 90 percent of the screen width through ScreenDimens; the other
        // dialogs here repeat the same sizing.
        ViewGroup.LayoutParams layoutParams = ownerDialog.findViewById(R.id.layoutRoot).getLayoutParams();
        layoutParams.width = ScreenDimens.getInstance(context).getPercentWidth(90);
        ownerDialog.findViewById(R.id.layoutRoot).setLayoutParams(layoutParams);

        ownerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelling here abandons the add or edit before anything is sent.
        ownerDialog.setCancelable(true);

        if (isEdit && plates != null) {
            TextView editMobileNumber = ownerDialog.findViewById(R.id.editMobileNumber);
            editMobileNumber.setText(plates.get(i).getMobileNumber());

            TextView editNationalcode = ownerDialog.findViewById(R.id.editNationalcode);
            editNationalcode.setText(plates.get(i).getNationalCode());
        }

        Button getNewPenalty = ownerDialog.findViewById(R.id.getNewPenalty);
        // The dialog stays open on any failed check; only a passing pair moves on to the plate
        // dialog.
        getNewPenalty.setOnClickListener(v -> {

            // The trimmed values are kept for the later requests, and the length checks count
            // them too.
            mobile = ((TextView) ownerDialog.findViewById(R.id.editMobileNumber)).getText().toString().trim();
            nationalCode = ((TextView) ownerDialog.findViewById(R.id.editNationalcode)).getText().toString().trim();

            // Only lengths are checked: exactly 10 characters for the national code and 11 for the
            // mobile, after trimming. With both wrong, only the national-code toast appears; a
            // correct national code with a 10-character mobile shows the mobile toast.
            if (nationalCode.length() != 10)
                CustomToast.getInstance(context).showToast("کد ملی میبایستی ۱۰ رقمی باشد");
            else if (mobile.length() != 11) {
                CustomToast.getInstance(context).showToast("شماره موبایل میبایستی ۱۱ رقمی باشد");
            } else {
                // The plate dialog opens before this one is dismissed; mobile and nationalCode are
                // already stored for the later requests.
                showPlaqueDialog(isEdit, i,source);
                ownerDialog.dismiss();
            }
        });

        ownerDialog.show();
    }

    /**
     * Offers a top-up: the charge button opens ShopPackageKhalafiBottomSheet and closes this
     * dialog.
     */
    public void showEmptyWalletDialog() {

        Dialog emptyWalletDialog = new Dialog(context);
        emptyWalletDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        emptyWalletDialog.setContentView(R.layout.dialog_empty_wallet);

        ViewGroup.LayoutParams layoutParams = emptyWalletDialog.findViewById(R.id.layoutRoot).getLayoutParams();
        layoutParams.width = ScreenDimens.getInstance(context).getPercentWidth(90);
        emptyWalletDialog.findViewById(R.id.layoutRoot).setLayoutParams(layoutParams);

        emptyWalletDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnCharge = emptyWalletDialog.findViewById(R.id.btnCharge);
        btnCharge.setOnClickListener(v -> {
            ShopPackageKhalafiBottomSheet.getInstance(context).show();
            emptyWalletDialog.dismiss();
        });

        emptyWalletDialog.show();
    }

    /**
     * Step two: collects the plate, either in car form (two digits, letter, three digits and the
     * iran part) or in motorcycle form (three digits and five digits). isEdit, i and source pass
     * through unchanged to setPlaqueData.
     */
    private void showPlaqueDialog(boolean isEdit, int i,String source) {
        plaqueDialog = new Dialog(context);
        plaqueDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        plaqueDialog.setContentView(R.layout.dialog_plaque);

        textPlaque2 = plaqueDialog.findViewById(R.id.textPlaque2);
        ((Spinner) plaqueDialog.findViewById(R.id.textPlaque2)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a letter moves focus on to the three-digit field.
                plaqueDialog.findViewById(R.id.textPlaque3).requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        SpecialKhalafiPlaqueAdapter plaqueAdapter = new SpecialKhalafiPlaqueAdapter(getActivity(), plaques);

        textPlaque2.setAdapter(plaqueAdapter);

        ViewGroup.LayoutParams layoutParams = plaqueDialog.findViewById(R.id.layoutRoot).getLayoutParams();
        layoutParams.width = ScreenDimens.getInstance(context).getPercentWidth(90);
        plaqueDialog.findViewById(R.id.layoutRoot).setLayoutParams(layoutParams);

        plaqueDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((RadioButton) plaqueDialog.findViewById(R.id.radio_car)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    plaqueDialog.findViewById(R.id.constraintLayout).setVisibility(View.VISIBLE);
                    plaqueDialog.findViewById(R.id.constraintLayoutMotor).setVisibility(View.INVISIBLE);
                }
            }
        });

        ((RadioButton) plaqueDialog.findViewById(R.id.radio_motor)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    plaqueDialog.findViewById(R.id.constraintLayout).setVisibility(View.INVISIBLE);
                    plaqueDialog.findViewById(R.id.constraintLayoutMotor).setVisibility(View.VISIBLE);
                }
            }
        });
        // Edit prefill: a saved plate with no five-digit part is treated as a car, any other as a
        // motorcycle, and the matching radio button is checked.
        if (isEdit && plates != null) {
            if (plates.get(i).getPlaque().getFiveDigit() == null) {
                ((RadioButton) plaqueDialog.findViewById(R.id.radio_car)).setChecked(true);
                ((RadioButton) plaqueDialog.findViewById(R.id.radio_motor)).setChecked(false);

                TextView touchEditPenaltyPlate1 = plaqueDialog.findViewById(R.id.textPlaque1);
                touchEditPenaltyPlate1.setText(plates.get(i).getPlaque().getTwoDigit());

                TextView touchEditPenaltyPlate3 = plaqueDialog.findViewById(R.id.textPlaque3);
                touchEditPenaltyPlate3.setText(plates.get(i).getPlaque().getThreeDigit());

                TextView touchEditPenaltyPlate4 = plaqueDialog.findViewById(R.id.textPlaque4);
                touchEditPenaltyPlate4.setText(plates.get(i).getPlaque().getIran());

                ((Spinner)plaqueDialog.findViewById(R.id.textPlaque2)).setSelection(plaques.indexOf(plates.get(i).getPlaque().getAlphabet()));
            } else {
                ((RadioButton) plaqueDialog.findViewById(R.id.radio_motor)).setChecked(true);
                ((RadioButton) plaqueDialog.findViewById(R.id.radio_car)).setChecked(false);

                // A motorcycle's three-digit part comes from the same threeDigit field a car plate
                // uses.
                TextView touchEditPenaltyPlate1Motor = plaqueDialog.findViewById(R.id.textPlaque1Motor);
                touchEditPenaltyPlate1Motor.setText(plates.get(i).getPlaque().getThreeDigit());

                TextView touchEditPenaltyPlate2Motor = plaqueDialog.findViewById(R.id.textPlaque2Motor);
                touchEditPenaltyPlate2Motor.setText(plates.get(i).getPlaque().getFiveDigit());
            }
        }

        Button getNewPenalty = plaqueDialog.findViewById(R.id.getNewPenalty);
        getNewPenalty.setOnClickListener(v -> {

                // All fields of both layouts are read whatever the vehicle type. A hidden layout
                // gives empty strings unless it was prefilled or typed into; the five-digit part,
                // which decides the request body, is taken only for a motorcycle.
                twoDigit = ((TextView) plaqueDialog.findViewById(R.id.textPlaque1)).getText().toString().trim();
                threeDigit = ((TextView) plaqueDialog.findViewById(R.id.textPlaque3)).getText().toString().trim();
                iran = ((TextView) plaqueDialog.findViewById(R.id.textPlaque4)).getText().toString().trim();

                threeDigitMotor = ((TextView) plaqueDialog.findViewById(R.id.textPlaque1Motor)).getText().toString().trim();
                fiveDigitMotor = ((RadioButton) plaqueDialog.findViewById(R.id.radio_car)).isChecked() ? "" : ((TextView) plaqueDialog.findViewById(R.id.textPlaque2Motor)).getText().toString().trim();

                // The letter is read for motorcycles too; the motorcycle request bodies simply
                // leave it out.
                alphabet = ((Spinner) plaqueDialog.findViewById(R.id.textPlaque2)).getSelectedItem().toString().trim();

                if(((RadioButton)plaqueDialog.findViewById(R.id.radio_car)).isChecked()) {
                    // Car rule: the raw, untrimmed texts must be 2, 3 and 2 characters long, for
                    // example 12, 345 and 67. The first wrong part stops with a toast and the
                    // dialog stays open.
                    if (((TextView) plaqueDialog.findViewById(R.id.textPlaque1)).getText().toString().length() != 2) {
                        CustomToast.getInstance(context).showToast("پلاک صحیح وارد نشده");
                    } else if (((TextView) plaqueDialog.findViewById(R.id.textPlaque3)).getText().toString().length() != 3) {
                        CustomToast.getInstance(context).showToast("پلاک صحیح وارد نشده");
                    } else if (((TextView) plaqueDialog.findViewById(R.id.textPlaque4)).getText().toString().length() != 2) {
                        CustomToast.getInstance(context).showToast("پلاک صحیح وارد نشده");
                    } else {
                        // setPlaqueData sends the request and closes the dialog; the placeholder
                        // is hidden at once, before the server answers.
                        setPlaqueData(isEdit, i,source);
                        textViewNoPlaque.setVisibility(View.GONE);
                    }
                }else if (((RadioButton)plaqueDialog.findViewById(R.id.radio_motor)).isChecked()) {
                    // Motorcycle rule: 3 and 5 characters, for example 123 and 45678.
                    if (((TextView) plaqueDialog.findViewById(R.id.textPlaque1Motor)).getText().toString().length() != 3) {
                        CustomToast.getInstance(context).showToast("پلاک صحیح وارد نشده");
                    } else if (((TextView) plaqueDialog.findViewById(R.id.textPlaque2Motor)).getText().toString().length() != 5) {
                        CustomToast.getInstance(context).showToast("پلاک صحیح وارد نشده");
                    } else {
                        setPlaqueData(isEdit, i,source);
                        textViewNoPlaque.setVisibility(View.GONE);
                    }
                }
        });


        plaqueDialog.show();

        // Focus goes to the first car field half a second after the dialog is shown, through a
        // Handler on the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                plaqueDialog.findViewById(R.id.textPlaque1).requestFocus();
            }
        }, 500);
    }

    /**
     * Edit mode puts the fields to the plate at index i using its server id; otherwise a new plate
     * is posted. The dialog is dismissed as soon as the request starts, not when it answers, so a
     * failed save does not keep it open.
     */
    private void setPlaqueData(boolean isEdit, int i,String source) {
        if (isEdit) {
            updatePlate(twoDigit, alphabet, threeDigit, iran, mobile, nationalCode,threeDigitMotor,fiveDigitMotor, plates.get(i).getId(), i, isEdit,source);
        } else {
            storePlate(twoDigit, alphabet, threeDigit, iran, mobile, nationalCode,threeDigitMotor,fiveDigitMotor, isEdit,source);
        }
        plaqueDialog.dismiss();
    }

    /**
     * GET PENALTY
     */
    public void getKhalafi(Plate plate, String mobile, String nationalCode, String plate1, String alphabet, String plate3,String plate1Motor,String plate2Motor, String plate4, String source, boolean isFromWallet) {
        // Shows the loader, posts the penalty query and hands the answer to
        // handleResponseCodeSpecialKhalafi. plate and the plate parts are passed along for the
        // result screen and for a no-auth retry.
        CustomDialog.getInstance().show();
        new LeaderBoardOkHttpConnection().getJson("https://api.example/api/top/violationInquiry/", (getResponse, code) -> {
            try {
                handleResponseCodeSpecialKhalafi(plate, mobile, nationalCode, plate1,alphabet, plate3,plate1Motor,plate2Motor,plate4, code, getResponse,source);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.getInstance(context).showToast(getResources().getString(R.string.connectInternet));
            }
            // The loader is dismissed whether or not the handler threw; a thrown exception shows
            // the connection toast first.
            CustomDialog.getInstance().dismiss();
        }, "POST", formBodyGetKhalafi(mobile, nationalCode, plate1,alphabet, plate3,plate1Motor,plate2Motor,plate4,source,isFromWallet), context);
    }

    public void getKhalafiNoAuth(Plate plate, String mobile, String nationalCode, String plate1, String
            alphabet, String plate3,String plate1Motor,String plate2Motor, String plate4) {
        CustomDialog.getInstance().show();
        // Same flow as getKhalafi but against the no-auth inquiry, with no source or wallet flag
        // in the body.
        new LeaderBoardOkHttpConnection().getJson("https://api.example/api/top/violationInquiryNoAuth/", (getResponse, code) -> {
            try {
                handleResponseCodeGetSpecialKhalafiNoAuth(plate, code, getResponse);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.getInstance(context).showToast(getResources().getString(R.string.connectInternet));
            }
            CustomDialog.getInstance().dismiss();
        }, "POST", formBodyGetKhalafiNoAuth(mobile, nationalCode, plate1,alphabet,
                plate3,plate1Motor,plate2Motor,plate4), context);
    }

    private RequestBody formBodyGetKhalafiNoAuth(String mobile, String nationalCode, String plate1, String
            alphabet, String plate3,String plate1Motor,String plate2Motor, String plate4) {

        // plate2Motor null selects the car shape; any other value, even an empty string, selects
        // the motorcycle shape.
        return RequestBody.create(MediaType.parse("application/json"),
                plate2Motor == null ?
                        "{\"plate\":{\"2digit\":\"" + plate1 + "\" ,\"alphabet\":\""
                                + alphabet + "\",\"3digit\":\"" + plate3 + "\",\"iran\":\"" + plate4 + "\"},\"mobile_number\":\"" + mobile + "\",\"national_code\":\"" + nationalCode + "\"}":
                        "{\"plate\":{\"3digit\":\"" + plate1Motor + "\" ,\"5digit\":\""
                                + plate2Motor + "\"},\"mobile_number\":\"" + mobile + "\",\"national_code\":\"" + nationalCode + "\"}");
    }

    private RequestBody formBodyGetKhalafi(String mobile, String nationalCode, String plate1, String alphabet,
                                           String plate3, String plate1Motor, String plate2Motor, String plate4, String source,boolean isFromWallet) {

        // Same null rule as the no-auth body. from_wallet is written as a bare JSON boolean and
        // load_image is always false, so with isFromWallet true the body ends with
        // from_wallet:true,load_image:false.
        return RequestBody.create(MediaType.parse("application/json"),
                plate2Motor == null ?
                        "{\"mobile_number\":\"" + mobile + "\" ,\"national_code\":\""
                        + nationalCode + "\" ,\"plate\":{\"2digit\":\"" + plate1 + "\" ,\"alphabet\":\""
                                + alphabet + "\",\"3digit\":\"" + plate3 + "\",\"iran\":\"" + plate4
                                + "\"},\"source\":\""+ source +"\",\"from_wallet\":" + isFromWallet + ",\"load_image\":false}":
                        "{\"mobile_number\":\"" + mobile + "\" ,\"national_code\":\"" + nationalCode + "\" ,\"plate\":{\"3digit\":\""
                                + plate1Motor + "\" ,\"5digit\":\""
                                + plate2Motor + "\"},\"source\":\""+ source +"\",\"from_wallet\":" + isFromWallet + ",\"load_image\":false}");

    }

    /**
     * GET Plates
     */
    public void getPlates(boolean isEdit,String source) {
        // With isEdit true, a 200 response also registers the edited plate for reminders, using
        // source as remind_type.
        CustomDialog.getInstance().show();
        new LeaderBoardOkHttpConnection().getJson("https://api.example/api/plates/", (getResponse, code) -> {
            try {
                // The field is replaced before the status code is checked, unless the body gives
                // no list: the rows on screen still index the list they were built from.
                ArrayList<Plate> reloaded = JSONParser.plates(getResponse);
                plates = reloaded != null ? reloaded : plates;
                // The handler gets the field just assigned, which is the list the adapter will be
                // built from.
                handleResponseGetPlate(code, plates,isEdit,source);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.getInstance(context).showToast(getResources().getString(R.string.connectInternet));
            }
            CustomDialog.getInstance().dismiss();
        }, "GET", null, context);
    }

    /**
     * Dispatches the reload answer; plates is the list just kept in the field, while isEdit and
     * source come from the request chain that led here.
     */
    private void handleResponseGetPlate(int code, ArrayList<Plate> plates,boolean isEdit,String source) {
        // Dismissed here as well as in the getPlates callback.
        CustomDialog.getInstance().dismiss();
        switch (code) {
            case 200:

                hideTextNoPlaque();

                if (isEdit){
                    // The edited plate, as the plate dialog saved it, is registered for reminders.
                    // An empty five-digit part marks a car plate.
                    getAutoKhalafi(mobile,nationalCode,twoDigit,alphabet,threeDigit,threeDigitMotor,
                            fiveDigitMotor.equals("") ? null : fiveDigitMotor,iran,source,isEdit,plates);
                }else {
                    // Without isEdit the adapter is rebuilt now; with it, the rebuild waits for
                    // the reminder answer in handleResponseCodeAutoKhalafi.
                    setRecyclerAdapter(plates);
                }
                // The list is saved as owner info on both paths, before any reminder answer
                // arrives.
                SpManager.setOwnerInfo(context, plates);
                break;
            case 401:
            case 403:
                // 401 and 403 end the session here, as in every response handler in this fragment.
                logoutUser();
                break;
            default:
                // Other codes still hide the placeholder when the list, possibly replaced from
                // this response, is not empty.
                hideTextNoPlaque();
                CustomToast.getInstance(context).showToast("خطا - لطفا بعدا تلاش کنید");
                break;
        }
    }

    /**
     * Store One Plaque
     */
    public void storePlate(String twoDigit, String alphabet, String plate3, String iran, String mobile, String nationalCode,String threeDigitMotor,String fiveDigitMotor, boolean isEdit,String source) {
        // Posts a new plate. Called from setPlaqueData isEdit is false, so the reload after a 200
        // only rebuilds the adapter.
        CustomDialog.getInstance().show();
        new LeaderBoardOkHttpConnection().getJson("https://api.example/api/plates/", (getResponse, code) -> {
            try {
                handleResponseStorePlate(code, isEdit,source);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.getInstance(context).showToast(getResources().getString(R.string.connectInternet));
            }
            CustomDialog.getInstance().dismiss();
        }, "POST", formBodyStorePlate(twoDigit, alphabet, plate3, iran, mobile, nationalCode,threeDigitMotor,fiveDigitMotor), context);
    }

    private RequestBody formBodyStorePlate(String twoDigit, String alphabet, String threeDigit, String iran, String mobile, String nationalCode,String threeDigitMotor,String fiveDigitMotor) {
        // An empty fiveDigitMotor selects the car body, unlike the query and reminder bodies,
        // which test for null; the value must not be null here.
        return RequestBody.create(MediaType.parse("application/json"),
                fiveDigitMotor.equals("") ?
                        "{\"plate\":{\"2digit\":\"" + twoDigit + "\" ,\"alphabet\":\""
                                + alphabet + "\",\"3digit\":\"" + threeDigit + "\",\"iran\":\"" + iran + "\"},\"mobile_number\":\"" + mobile + "\",\"national_code\":\"" + nationalCode + "\"}":
                        "{\"plate\":{\"3digit\":\"" + threeDigitMotor + "\" ,\"5digit\":\""
                                + fiveDigitMotor + "\"},\"mobile_number\":\"" + mobile + "\",\"national_code\":\"" + nationalCode + "\"}");
    }

    private void handleResponseStorePlate(int code, boolean isEdit,String source) {
        CustomDialog.getInstance().dismiss();
        switch (code) {
            case 200:

                CustomToast.getInstance(context).showToast("تغییرات با موفقیت ذخیره شد");

                // Reloads the list with the same isEdit and source.
                getPlates(isEdit,source);

                break;
            case 401:
            case 403:
                logoutUser();
                break;
            default:
                CustomToast.getInstance(context).showToast("خطا - لطفا بعدا تلاش کنید");
                break;
        }
    }

    /**
     * Update One Plaque
     */
    public void updatePlate(String twoDigit, String alphabet, String plate3, String iran, String mobile, String nationalCode,String threeDigitMotor,String fiveDigitMotor,
                            int id, int i, boolean isEdit,String source) {
        CustomDialog.getInstance().show();
        // Puts the edited plate to its id. The index i goes to the handler, which still finds the
        // old plate data there because plates has not been reloaded yet.
        new LeaderBoardOkHttpConnection().getJson("https://api.example/api/plates/" + id, (getResponse, code) -> {
            try {
                // The plate parts are joined into a key string, for example car parts 12, empty,
                // 345 and empty give 12345.
                handleResponseUpdatePlate(code, twoDigit+threeDigitMotor+plate3+fiveDigitMotor, i,isEdit,source);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.getInstance(context).showToast(getResources().getString(R.string.connectInternet));
            }
            CustomDialog.getInstance().dismiss();
        }, "PUT", formBodyUpdatePlate(twoDigit, alphabet, plate3, iran, mobile, nationalCode,threeDigitMotor,fiveDigitMotor), context);
    }

    private RequestBody formBodyUpdatePlate(String twoDigit, String alphabet, String threeDigit, String iran, String mobile, String nationalCode,String threeDigitMotor,String fiveDigitMotor) {
        return RequestBody.create(MediaType.parse("application/json"),
                fiveDigitMotor.equals("")  ?
                        "{\"plate\":{\"2digit\":\"" + twoDigit + "\" ,\"alphabet\":\""
                                + alphabet + "\",\"3digit\":\"" + threeDigit + "\",\"iran\":\"" + iran + "\"},\"mobile_number\":\"" + mobile + "\",\"national_code\":\"" + nationalCode + "\"}":
                        "{\"plate\":{\"3digit\":\"" + threeDigitMotor + "\" ,\"5digit\":\""
                                + fiveDigitMotor + "\"},\"mobile_number\":\"" + mobile + "\",\"national_code\":\"" + nationalCode + "\"}");
    }

    /**
     * A full edit runs: PUT 200, then DELETE on remind-plates for the old plate, then any answer
     * but 401 or 403 reloads with isEdit true, then a 200 reload posts the new plate to
     * remind-plates, and a 200 or 422 there rebuilds the adapter.
     */
    private void handleResponseUpdatePlate(int code, String plaqueKey, int i, boolean isEdit,String source) {
        CustomDialog.getInstance().dismiss();
        switch (code) {
            case 200:

                 // Removes the reminder for the plate as it was before the edit, read from plates
                 // at i. Its three-digit value is passed as both the car and the motorcycle
                 // three-digit part, and a null five-digit part picks the car body.
                 deleteAutoKhalafi(plates.get(i).getPlaque().getTwoDigit(), plates.get(i).getPlaque().getAlphabet(),
                        plates.get(i).getPlaque().getThreeDigit(),plates.get(i).getPlaque().getThreeDigit(),
                        plates.get(i).getPlaque().getFiveDigit(),plates.get(i).getPlaque().getIran(),isEdit,source
                );

                CustomToast.getInstance(context).showToast("تغییرات با موفقیت ذخیره شد");

                break;
            case 401:
            case 403:
                logoutUser();
                break;
            default:
                CustomToast.getInstance(context).showToast("خطا - لطفا بعدا تلاش کنید");
                break;
        }
    }

    /**
     * Delete One Plaque
     */
    public void deletePlate(String twoDigit, String alphabet, String plate3, String iran, String mobile, String nationalCode,String threeDigitMotor,String fiveDigitMotor, int id) {
        // Deletes by id alone with no body; the plate parts only build a key string for the
        // handler.
        CustomDialog.getInstance().show();
        new LeaderBoardOkHttpConnection().getJson("https://api.example/api/plates/" + id, (getResponse, code) -> {
            try {
                handleResponseDeletePlate(code, getResponse, twoDigit+threeDigitMotor+plate3+fiveDigitMotor);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.getInstance(context).showToast(getResources().getString(R.string.connectInternet));
            }
            CustomDialog.getInstance().dismiss();
        }, "DELETE", null, context);
    }

    private void handleResponseDeletePlate(int code, String getResponse, String plaqueKey) {
        CustomDialog.getInstance().dismiss();
        switch (code) {
            case 200:

                CustomToast.getInstance(context).showToast("تغییرات با موفقیت ذخیره شد");

                // The adapter has already removed the row from the shared list. An emptied list
                // shows the placeholder again.
                if (plates != null && plates.size() == 0)
                    textViewNoPlaque.setVisibility(View.VISIBLE);
                hideTextNoPlaque();

                break;
            case 401:
            case 403:
                logoutUser();
                break;
            default:
                CustomToast.getInstance(context).showToast("خطا - لطفا بعدا تلاش کنید");
                break;
        }
    }

    /**
     * Store AutoKhalafi
     */
    public void getAutoKhalafi(String mobile, String nationalCode, String twoDigit, String alphabet,
                               String threeDigit,String threeDigitMotor, String fiveDigitMotor, String iran,
                               String remindType, boolean isEdit,ArrayList<Plate> plates) {

        CustomDialog.getInstance().show();
        // Registers a plate for reminders: a null fiveDigitMotor selects the car body, and
        // remindType becomes remind_type.
        new LeaderBoardOkHttpConnection().getJson("https://api.example/api/remind-plates/", (getResponse, code) -> {
            try {
                // The plates argument, not the field, is rebuilt into the adapter; on the edit
                // path it is the list from the reload that triggered this call.
                handleResponseCodeAutoKhalafi(code,isEdit,plates);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.getInstance(context).showToast(getResources().getString(R.string.connectInternet));
            }
            CustomDialog.getInstance().dismiss();
        }, "POST", formBodyAutoKhalafi(mobile, nationalCode, twoDigit,
                alphabet, threeDigit,threeDigitMotor, fiveDigitMotor, iran, remindType), context);
    }

    /**
     * Delete AutoKhalafi
     */
    public void deleteAutoKhalafi(String twoDigit, String alphabet, String plate3, String threeDigit,String fiveDigit, String iran,boolean isEdit,String source) {

        // Uses the remind-plates endpoint with DELETE and a plate body. Any answer but 401 or 403
        // reloads plates, and that reload chains into getAutoKhalafi when isEdit is true.
        CustomDialog.getInstance().show();
        new LeaderBoardOkHttpConnection().getJson("https://api.example/api/remind-plates/", (getResponse, code) -> {
            try {
                handleResponseCodeDeleteAutoKhalafi(code,isEdit,source);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.getInstance(context).showToast(getResources().getString(R.string.connectInternet));
            }
            CustomDialog.getInstance().dismiss();
        }, "DELETE", formBodyDeleteAutoKhalafi(twoDigit, alphabet, plate3,threeDigit,fiveDigit, iran), context);
    }

    private RequestBody formBodyAutoKhalafi(String mobile, String nationalCode, String twoDigit,
                                            String alphabet, String threeDigit,String firstDigitMotor, String secondDigitMotor
            , String iran, String remindType) {
        // Same car and motorcycle split as the query bodies plus remind_type; the motorcycle shape
        // carries no letter or iran part.
        return RequestBody.create(MediaType.parse("application/json"),
                secondDigitMotor == null ?
                        "{\"plate\":{\"2digit\":\"" + twoDigit + "\" ,\"alphabet\":\""
                                + alphabet + "\",\"3digit\":\"" + threeDigit + "\",\"iran\":\"" + iran + "\"},\"mobile_number\":\"" + mobile
                                + "\",\"national_code\":\"" + nationalCode
                                + "\",\"remind_type\":\"" + remindType + "\"}" :
                        "{\"plate\":{\"3digit\":\"" + firstDigitMotor + "\" ,\"5digit\":\""
                                + secondDigitMotor + "\"},\"mobile_number\":\"" + mobile
                                + "\",\"national_code\":\"" + nationalCode +
                                "\",\"remind_type\":\"" + remindType + "\"}");

    }

    private RequestBody formBodyDeleteAutoKhalafi(String twoDigit, String alphabet, String threeDigit,String firstDigitMotor, String secondDigitMotor, String iran) {
        // Only the plate is sent, in the same two shapes, to pick the reminder to delete.
        return RequestBody.create(MediaType.parse("application/json"),
                secondDigitMotor == null ?
                        "{\"plate\":{\"2digit\":\"" + twoDigit + "\" ,\"alphabet\":\""
                                + alphabet + "\",\"3digit\":\"" + threeDigit + "\",\"iran\":\"" + iran + "\"}}":
                        "{\"plate\":{\"3digit\":\"" + firstDigitMotor + "\" ,\"5digit\":\""
                                + secondDigitMotor + "\"}}");

    }

    /**
     * Body holding only the national code.
     */
    private RequestBody formBodyOwnerInfo(String nationalCode) {
        return RequestBody.create(MediaType.parse("application/json"),
                "{\"national_code\":\"" + nationalCode + "\"}");
    }

    /**
     * Body pairing the national code with an OTP code.
     */
    private RequestBody formBodyVerifyOtp(String nationalCode, String otpCode) {
        return RequestBody.create(MediaType.parse("application/json"),
                "{\"national_code\":\"" + nationalCode + "\" ,\"otp\":\"" + otpCode + "\"}");
    }


    /**
     * 200 rebuilds the adapter only on the edit path and toasts success; 422 rebuilds it silently;
     * any other code but 401 or 403 leaves the list on screen as it was.
     */
    private void handleResponseCodeAutoKhalafi(int responseCode, boolean isEdit,ArrayList<Plate> plates) {
        CustomDialog.getInstance().dismiss();
        switch (responseCode) {
            case 200:
                if (isEdit){
                    setRecyclerAdapter(plates);
                }
                CustomToast.getInstance(context).showToast("تغییرات با موفقیت ذخیره شد");
                break;
            case 422:
                setRecyclerAdapter(plates);
                break;
            case 401:
            case 403:
                logoutUser();
                break;
        }
    }

    private void handleResponseCodeDeleteAutoKhalafi(int responseCode, boolean isEdit,String source) {
        CustomDialog.getInstance().dismiss();
        switch (responseCode) {
            // The edited plate is registered again whether or not an old reminder was removed.
            case 200:
            // case 200 has no body and falls through to default; the 401 and 403 labels below
            // still match, since label order does not change which case a switch picks.
            default:
                getPlates(isEdit,source);
                break;
            case 401:
            case 403:
                logoutUser();
                break;
        }
    }

    /**
     * On 200 the wallet display is refreshed and a KhalafiResultMy_NoAuth screen replaces this
     * one, carrying the raw response and the plate; it is added to the back stack, so back returns
     * here.
     */
    private void handleResponseCodeGetSpecialKhalafiNoAuth(Plate plate, int responseCode, String getResponse) {
        CustomDialog.getInstance().dismiss();
        switch (responseCode) {
            case 200:

                ((MainActivity) getActivity()).updateWallet();

                khalafiResultMy_noAuth = new KhalafiResultMy_NoAuth();
                Bundle pas = new Bundle();
                pas.putString("data", getResponse);
                pas.putSerializable("plate", plate);
                khalafiResultMy_noAuth.setArguments(pas);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.animator.enter, R.animator.exit, R.animator.enter, R.animator.exit)
                        .replace(R.id.container, khalafiResultMy_noAuth)
                        .addToBackStack("MAIN_FRAGMENT").commit();

                break;
            case 401:
            case 403:
                logoutUser();
                break;
            default:
                // Other codes show the server's message field. A body that is not JSON or has no
                // message is only logged, and no dialog appears.
                try {
                    JSONObject jsonObject = new JSONObject(getResponse);
                    showDialog("خطا: " + jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void handleResponseCodeSpecialKhalafi(Plate plate, String mobile, String nationalCode, String twoDigit,
                                                  String alphabet, String threeDigit,String threeDigitMotor,String fiveDigitMotor
            , String iran, int responseCode, String getResponse,String source) {
        CustomDialog.getInstance().dismiss();
        switch (responseCode) {
            case 200:

                // Only source update touches the counter: a stored count of 3 becomes 2, while 0
                // stays 0, and the wallet is refreshed in both branches. Other sources skip both
                // steps.
                if (source.equals("update")){
                    if (SpManager.getTakenKhalafiNumber(context) > 0) {
                        SpManager.setTakenKhalafiNumber(context, SpManager.getTakenKhalafiNumber(context) - 1);

                        ((MainActivity) getActivity()).updateWallet();
                    } else
                        ((MainActivity) getActivity()).updateWallet();
                }

                // The result screen replaces this fragment with the raw response and the plate as
                // arguments, and is put on the back stack.
                khalafiResultMy_special = new KhalafiResultMy_Special();
                Bundle pas = new Bundle();
                pas.putString("data", getResponse);
                pas.putSerializable("plate", plate);
                khalafiResultMy_special.setArguments(pas);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.animator.enter, R.animator.exit, R.animator.enter, R.animator.exit)
                        .replace(R.id.container, khalafiResultMy_special)
                        .addToBackStack("MAIN_FRAGMENT").commit();
                break;
            case 204:

                // 204 applies the same counter step, then reports no penalties in a dialog instead
                // of opening the result screen.
                if (source.equals("update")){
                    if (SpManager.getTakenKhalafiNumber(context) > 0) {
                        SpManager.setTakenKhalafiNumber(context, SpManager.getTakenKhalafiNumber(context) - 1);

                        ((MainActivity) getActivity()).updateWallet();
                    } else
                        ((MainActivity) getActivity()).updateWallet();
                }

                showDialog(getResources().getString(R.string.no_takhalof));
                break;
            case 401:
            case 403:
                logoutUser();
                break;
            // 480 shows the server message with an offer to retry without auth, handing the same
            // plate values on to getKhalafiNoAuth.
            case 480:
                try {
                    JSONObject jsonObject = new JSONObject(getResponse);
                    showDialogNoAuth(jsonObject.getString("message") + "\n" + getResources().getString(R.string.noAuthTextDialog), plate, mobile, nationalCode, twoDigit,
                            alphabet, threeDigit,threeDigitMotor,fiveDigitMotor, iran);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // As in the no-auth handler, a non-JSON body or one without message shows nothing.
                try {
                    JSONObject jsonObject = new JSONObject(getResponse);
                    showDialog("خطا: " + jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Clears the login flag, logs the user out, opens IntroProActivity and finishes the host
     * activity so back does not return to it.
     */
    private void logoutUser() {
        SpManager.setIsLogin(context, false);
        UserManager.getInstance(context).logout();
        Intent intent = new Intent(context, IntroProActivity.class);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * A one-button message: not cancelable, so only OK closes it, and the second button is hidden.
     */
    private void showDialog(String message) {
        noKhalafiDialog = new Dialog(getActivity());
        noKhalafiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noKhalafiDialog.setContentView(R.layout.alertdialog);
        noKhalafiDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noKhalafiDialog.setCancelable(false);
        ((Button)noKhalafiDialog.findViewById(R.id.btn_yes)).setText(getResources().getString(R.string.ok));
        ((TextView)noKhalafiDialog.findViewById(R.id.dialog_textView)).setText(message);
        noKhalafiDialog.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            noKhalafiDialog.dismiss();
        });
        noKhalafiDialog.findViewById(R.id.btn_no).setVisibility(View.GONE);
        noKhalafiDialog.show();
    }

    /**
     * A cancelable two-button message: the first button runs the no-auth query with the values
     * given here, and the second only closes it.
     */
    private void showDialogNoAuth(String message, Plate plate, String mobile, String nationalCode, String twoDigit,
                                  String alphabet, String threeDigit,String threeDigitMotor,String fiveDigitMotor, String iran) {
        noKhalafiDialog = new Dialog(getActivity());
        noKhalafiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noKhalafiDialog.setContentView(R.layout.alertdialog);
        noKhalafiDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noKhalafiDialog.setCancelable(true);
        ((Button) noKhalafiDialog.findViewById(R.id.btn_yes)).setText(getResources().getString(R.string.totalPenalties));
        ((Button) noKhalafiDialog.findViewById(R.id.btn_no)).setText(getResources().getString(R.string.cancel));
        ((TextView) noKhalafiDialog.findViewById(R.id.dialog_textView)).setText(message);
        noKhalafiDialog.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            getKhalafiNoAuth(plate, mobile, nationalCode, twoDigit, alphabet, threeDigit,threeDigitMotor,fiveDigitMotor, iran);
            noKhalafiDialog.dismiss();
        });
        noKhalafiDialog.findViewById(R.id.btn_no).setOnClickListener(v -> {
            noKhalafiDialog.dismiss();
        });
        noKhalafiDialog.show();
    }
}
