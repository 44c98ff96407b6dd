/*
 * Turns JSON response text into the app's model objects, with one static method for each response
 * shape and no shared state, so the methods can be called in any order. Each method parses its
 * input with org.json, reads named keys into new model instances and returns them, most often as
 * an ArrayList. Keys read with getX are required, while keys checked with has() first are optional
 * and stay unset when absent. Most methods catch every exception and return null, so callers must
 * check the result. getWallet returns 0 instead, and myPenaltiesProcess returns whatever it has
 * gathered. getLocations, getPenaltyTypes and getCriminalName add to a list the caller passes in.
 */
package com.lansalia.farmoonplus.util;

import android.util.Log;

import com.lansalia.farmoonplus.model.AnnualToll;
import com.lansalia.farmoonplus.model.CameraLiveLocationDetails;
import com.lansalia.farmoonplus.model.CameraLiveLocations;
import com.lansalia.farmoonplus.model.CardSanad;
import com.lansalia.farmoonplus.model.DeveloperMetadata;
import com.lansalia.farmoonplus.model.Fak;
import com.lansalia.farmoonplus.model.Highway;
import com.lansalia.farmoonplus.model.LicenseStatus;
import com.lansalia.farmoonplus.model.MarginalPark;
import com.lansalia.farmoonplus.model.MinusPoint.MinusPoints;
import com.lansalia.farmoonplus.model.NegativePoint;
import com.lansalia.farmoonplus.model.Plate;
import com.lansalia.farmoonplus.model.TrafficPlan;
import com.lansalia.farmoonplus.model.UserPenaltiesNoAuth;
import com.lansalia.farmoonplus.model.hamrahmechanic.AllCars;
import com.lansalia.farmoonplus.model.hamrahmechanic.CarMakers;
import com.lansalia.farmoonplus.model.hamrahmechanic.CarModel;
import com.lansalia.farmoonplus.model.hamrahmechanic.CarPriceWithDetail;
import com.lansalia.farmoonplus.model.hamrahmechanic.CarYearModel;
import com.lansalia.farmoonplus.model.hamrahmechanic.CheckBox;
import com.lansalia.farmoonplus.model.hamrahmechanic.Price;
import com.lansalia.farmoonplus.model.my_penalties.MyPenaltiesByCode;
import com.lansalia.farmoonplus.model.my_penalties.MyPenaltiesByLocation;
import com.lansalia.farmoonplus.model.my_penalties.PenaltiesMonth;
import com.lansalia.farmoonplus.model.my_penalties.PenaltiesYear;
import com.lansalia.farmoonplus.model.penalties.Account;
import com.lansalia.farmoonplus.model.penalties.Criminal;
import com.lansalia.farmoonplus.model.penalties.GetPenalties;
import com.lansalia.farmoonplus.model.penalties.Inquiries;
import com.lansalia.farmoonplus.model.penalties.Locations;
import com.lansalia.farmoonplus.model.penalties.MotorInquiries;
import com.lansalia.farmoonplus.model.penalties.PenaltyType;
import com.lansalia.farmoonplus.model.penalties.Plaques;
import com.lansalia.farmoonplus.model.penalties.RahvarPenalties;
import com.lansalia.farmoonplus.model.penalties.UserInfo;
import com.lansalia.farmoonplus.model.penalties.UserPenalties;
import com.lansalia.farmoonplus.model.transactions.Info;
import com.lansalia.farmoonplus.model.transactions.Plaque;
import com.lansalia.farmoonplus.model.transactions.TransactionsItem;
import com.lansalia.farmoonplus.shop_pro.model.CommentsModel;
import com.lansalia.farmoonplus.shop_pro.model.FeaturesModel;
import com.lansalia.farmoonplus.shop_pro.model.PackageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance, and no
 * call depends on an earlier one.
 */
public class JSONParser {

    /**
     * Expects a top-level JSON array of maker objects and puts a fixed entry with ID -1 in front
     * of them. For [{"brandId":3,"brandName":"X"}] the result has two entries: the -1 entry, then
     * maker 3. An empty array gives just the -1 entry. Malformed text, an element that is not an
     * object, or a missing brandId or brandName gives null, and any makers already read are thrown
     * away.
     */
    public static ArrayList<CarMakers> carMakers(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<CarMakers> carMakersArrayList = new ArrayList<>();
            // Created before the loop so it always sits at index 0, ahead of every parsed maker; a
            // list position therefore maps to data index minus one.
            CarMakers definedCarMaker = new CarMakers();
            definedCarMaker.setMakerID(-1);
            definedCarMaker.setMakerName("انتخاب کنید");
            carMakersArrayList.add(definedCarMaker);
            for (int y = 0 ; y <jsonArray.length() ; y++){
                JSONObject jsonObject = jsonArray.getJSONObject(y);
                CarMakers carMakers = new CarMakers();
                // getInt also accepts numeric text, so a brandId sent as "3" still parses, while
                // "abc" throws and the whole call returns null.
                carMakers.setMakerID(jsonObject.getInt("brandId"));
                carMakers.setMakerName(jsonObject.getString("brandName"));
                carMakersArrayList.add(carMakers);
            }
            return carMakersArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Works like carMakers: a fixed -1 entry at index 0, then one CarModel per element from
     * "carModelId" and "modelName". Both keys are required on every element, so a single bad
     * element returns null for the whole list.
     */
    public static ArrayList<CarModel> carModels(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<CarModel> carModels = new ArrayList<>();
            CarModel defaultCarModel = new CarModel();
            defaultCarModel.setModelId(-1);
            defaultCarModel.setModelName("انتخاب کنید");
            carModels.add(defaultCarModel);
            for (int c = 0 ; c<jsonArray.length() ; c++){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                CarModel carModel = new CarModel();
                carModel.setModelId(jsonObject.getInt("carModelId"));
                carModel.setModelName(jsonObject.getString("modelName"));
                carModels.add(carModel);
            }
            return carModels;
        }catch (Exception e){
            return null;
        }
    }


    /**
     * Puts an entry with year ID -1 at index 0, then adds one AllCars per array element; the
     * parsed entries are given only the "year" text through setYearName, and no ID.
     */
    public static ArrayList<AllCars> getYears(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<AllCars> carYearModels = new ArrayList<>();
            AllCars modelYears = new AllCars();
            modelYears.setYearId(-1);
            modelYears.setYearName("انتخاب کنید");
            carYearModels.add(modelYears);
            for (int y = 0 ; y <jsonArray.length() ; y++){
                JSONObject jsonObject = jsonArray.getJSONObject(y);
                AllCars pair = new AllCars();
                // getString turns a numeric year into text, so both 1399 and "1399" arrive as the
                // string "1399".
                pair.setYearName(jsonObject.getString("year"));
                carYearModels.add(pair);
            }
            return carYearModels;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Reads the "five_sorted" array under the root object but returns a single object: each pass
     * replaces the previous one, so the last element's values are what come back. With three
     * elements the values at index 2 are returned. With an empty array the loop never runs and the
     * result is null, the same as after a parse failure.
     */
    public static CameraLiveLocationDetails getCameraLiveLocationDetails(String jsonData){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObject.getJSONArray("five_sorted");
            CameraLiveLocationDetails cameraLiveLocationDetails = null;
            for (int c = 0 ; c <jsonArray.length() ; c++){
                JSONObject obj = jsonArray.getJSONObject(c);
                cameraLiveLocationDetails = new CameraLiveLocationDetails();
                cameraLiveLocationDetails.setDown_link(obj.getString("down_link"));
                // Read with getLong so values outside the int range are kept in full.
                cameraLiveLocationDetails.setMtime(obj.getLong("mtime"));

            }

            return cameraLiveLocationDetails;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Builds one CameraLiveLocations per element of a top-level array. Only "id" is read as an
     * int; every other key is read as a string, so numeric coordinates arrive as text. Key case
     * matters: "Title", "EnglishTitle", "IPInfo" and "ProvinceID" start with capitals, while
     * "lat", "lng" and the date keys do not. One element missing any of the ten keys returns null
     * for the whole list.
     */
    public static ArrayList<CameraLiveLocations> getCameraLiveLocations(String jsonData){
        try {


            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<CameraLiveLocations> cameraLiveLocationsArrayList = new ArrayList<>();
            for (int c = 0; c < jsonArray.length(); c++) {
                JSONObject obj = jsonArray.getJSONObject(c);
                CameraLiveLocations cameraLiveLocations = new CameraLiveLocations();
                cameraLiveLocations.setId(obj.getInt("id"));
                cameraLiveLocations.setTitle(obj.getString("Title"));
                cameraLiveLocations.setEnglishTitle(obj.getString("EnglishTitle"));
                cameraLiveLocations.setLat(obj.getString("lat"));
                cameraLiveLocations.setLng(obj.getString("lng"));
                cameraLiveLocations.setIPInfo(obj.getString("IPInfo"));
                cameraLiveLocations.setLastUpdate(obj.getString("lastUpdate"));
                cameraLiveLocations.setProvinceID(obj.getString("ProvinceID"));
                cameraLiveLocations.setCreated_at(obj.getString("created_at"));
                cameraLiveLocations.setUpdated_at(obj.getString("updated_at"));
                cameraLiveLocationsArrayList.add(cameraLiveLocations);
            }

            return cameraLiveLocationsArrayList;


        }catch (Exception e){
            return null;
        }
    }

    /**
     * Unlike carMakers, carModels and getYears, this adds no -1 entry, so index 0 is the first
     * real element and an empty array gives an empty list. carId is kept as a string even when the
     * server sends a number.
     */
    public static ArrayList<CarYearModel> getYearModels(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<CarYearModel> carYearModels = new ArrayList<>();
            for (int y = 0 ; y <jsonArray.length() ; y++){
                JSONObject jsonObject = jsonArray.getJSONObject(y);
                CarYearModel pair = new CarYearModel();
                pair.setCarId(jsonObject.getString("carId"));
                pair.setCarTypeName(jsonObject.getString("carTypeName"));
                carYearModels.add(pair);
            }
            return carYearModels;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Fields are read from the "data" object, not from an array, into a list of one entry.
     */
    public static ArrayList<CarPriceWithDetail> getCarPriceWithDetail(String jsonData){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // A body without a "data" object, or a data object missing any one of the twenty-one
            // keys below, throws and returns null. The result is therefore either null or a list
            // of exactly one entry.
            JSONObject dataObj = jsonObject.getJSONObject("data");
            ArrayList<CarPriceWithDetail> carPriceWithDetailArrayList = new ArrayList<>();
                CarPriceWithDetail carPriceWithDetail = new CarPriceWithDetail();
                carPriceWithDetail.setCarId(dataObj.getString("carId"));
                carPriceWithDetail.setLogoUrl(dataObj.getString("logoUrl"));
                carPriceWithDetail.setRoof(dataObj.getString("roof"));
                carPriceWithDetail.setHood(dataObj.getString("hood"));
                carPriceWithDetail.setTrunk(dataObj.getString("trunk"));
                carPriceWithDetail.setFenderFrontRight(dataObj.getString("fenderFrontRight"));
                carPriceWithDetail.setFenderFrontLeft(dataObj.getString("fenderFrontLeft"));
                carPriceWithDetail.setFenderBackRight(dataObj.getString("fenderBackRight"));
                carPriceWithDetail.setFenderBackLeft(dataObj.getString("fenderBackLeft"));
                carPriceWithDetail.setDoorFrontRight(dataObj.getString("doorFrontRight"));
                carPriceWithDetail.setDoorFrontLeft(dataObj.getString("doorFrontLeft"));
                carPriceWithDetail.setDoorBackRight(dataObj.getString("doorBackRight"));
                carPriceWithDetail.setDoorBackLeft(dataObj.getString("doorBackLeft"));
                carPriceWithDetail.setColorWhite(dataObj.getString("colorWhite"));
                carPriceWithDetail.setColorBlack(dataObj.getString("colorBlack"));
                carPriceWithDetail.setColorRed(dataObj.getString("colorRed"));
                carPriceWithDetail.setColorSilver(dataObj.getString("colorSilver"));
                carPriceWithDetail.setColorGray(dataObj.getString("colorGray"));
                carPriceWithDetail.setColorOthers(dataObj.getString("colorOthers"));
                // Prices are stored as the text the server sent, with no numeric conversion, so
                // any formatting in the value is kept.
                carPriceWithDetail.setPrice(dataObj.getString("price"));
                carPriceWithDetail.setPriceUp(dataObj.getString("priceUp"));
                carPriceWithDetail.setPriceDown(dataObj.getString("priceDown"));
                carPriceWithDetailArrayList.add(carPriceWithDetail);

            return carPriceWithDetailArrayList;
        }catch (Exception e){
            return null;
        }
    }
    /**
     * Uses the same "data" layout as getCarPriceWithDetail but reads only the three price keys, so
     * it succeeds on bodies that lack the part and color fields; the result is null or a one-entry
     * list.
     */
    public static ArrayList<Price> getPrice(String jsonData){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            ArrayList<Price> priceArrayList = new ArrayList<>();
                Price carPrice = new Price();
                carPrice.setPrice(dataObj.getString("price"));
                carPrice.setPriceUp(dataObj.getString("priceUp"));
                carPrice.setPriceDown(dataObj.getString("priceDown"));
                priceArrayList.add(carPrice);


            return priceArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Takes an array that is already parsed, so the caller passes in a slice of a larger response.
     * A null array makes length() throw NullPointerException inside the try, which returns null.
     */
    public static ArrayList<CheckBox> checkBoxes(JSONArray jsonArray){
        try {
            ArrayList<CheckBox> checkBoxArrayList = new ArrayList<>();
            for (int c = 0 ; c<jsonArray.length() ; c++){
               JSONObject jsonObject = jsonArray.getJSONObject(c);
               CheckBox checkBox = new CheckBox();
               checkBox.setText(jsonObject.getString("Text"));
               // getDouble followed by a cast narrows the value to float, so 0.1 is stored as the
               // nearest float and integers above 2^24 can lose precision.
               checkBox.setValue((float) jsonObject.getDouble("Value"));
               checkBoxArrayList.add(checkBox);
            }

            return checkBoxArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Returns the "token" string of a root object, or null when the text is not a JSON object or
     * has no "token" key.
     */
    public static String getToken(String jsonData){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            return jsonObject.getString("token");
        }catch (Exception e){
            return null;
        }
    }
    /**
     * Returns 0 both for a real wallet of 0 and for any parse failure or missing "wallet" key, so
     * the result alone does not tell the two apart. A fractional value such as 12.7 is cut to 12
     * by getInt.
     */
    public static int getWallet(String jsonData){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            return jsonObject.getInt("wallet");
        }catch (Exception e){
            return 0;
        }
    }
    /**
     * getTokenFirstAndLastName, getTokenProfilePicture and getTokenUserName have the same body:
     * each only parses the text into a JSONObject, leaves reading the fields to the caller, and
     * returns null for text that is not a JSON object.
     */
    public static JSONObject getTokenFirstAndLastName(String jsonData){
        try {
            return new JSONObject(jsonData);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Same body as getTokenFirstAndLastName; returns the parsed root object or null.
     */
    public static JSONObject getTokenProfilePicture(String jsonData){
        try {
            return new JSONObject(jsonData);
        }catch (Exception e){
            return null;
        }
    }
    /**
     * Same body as getTokenFirstAndLastName; returns the parsed root object or null.
     */
    public static JSONObject getTokenUserName(String jsonData){
        try {
            return new JSONObject(jsonData);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Key and setter names differ here: "secInSerial" is stored through setSocialNo and
     * "mnfk_SHDN_DATE" through setDate. All five keys are required on every element, and "is_FAK"
     * is kept as text rather than a boolean.
     */
    public static ArrayList<Fak> getFaks(String data){
        try {
            JSONArray jsonArray = new JSONArray(data);
            ArrayList<Fak> fakArrayList = new ArrayList<>();
            for (int c = 0 ; c<jsonArray.length() ; c++){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                Fak fak = new Fak();
                fak.setPlak(jsonObject.getString("plak"));
                fak.setSocialNo(jsonObject.getString("secInSerial"));
                fak.setDescription(jsonObject.getString("description"));
                fak.setIs_FAK(jsonObject.getString("is_FAK"));
                fak.setDate(jsonObject.getString("mnfk_SHDN_DATE"));
                fakArrayList.add(fak);
            }

            return fakArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Expects a top-level array whose elements use capitalised keys. Every value, including
     * "Amount", is stored as a string, and one element missing any of the five keys returns null
     * for the whole list.
     */
    public static ArrayList<Highway> getHighways(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<Highway> highwayArrayList = new ArrayList<>();
            for (int c = 0 ; c<jsonArray.length() ; c++){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                Highway highway = new Highway();
                highway.setAmount(jsonObject.getString("Amount"));
                highway.setFreeway(jsonObject.getString("Freeway"));
                highway.setIssueDateTime(jsonObject.getString("IssueDateTime"));
                highway.setPaymentStatusShowName(jsonObject.getString("PaymentStatusShowName"));
                highway.setUniqueID(jsonObject.getString("UniqueID"));
                highwayArrayList.add(highway);
            }
            return highwayArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Same pattern as getHighways: five required capitalised keys per element, all stored as
     * strings, and a top-level array that may be empty, which gives an empty list.
     */
    public static ArrayList<MarginalPark> getMarginalPark(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<MarginalPark> marginalParkArrayList = new ArrayList<>();
            for (int c = 0 ; c<jsonArray.length() ; c++ ){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                MarginalPark marginalPark = new MarginalPark();
                marginalPark.setAmount(jsonObject.getString("Amount"));
                marginalPark.setDate(jsonObject.getString("Date"));
                marginalPark.setTimeStart(jsonObject.getString("TimeStart"));
                marginalPark.setStreet(jsonObject.getString("Street"));
                marginalPark.setUniqueID(jsonObject.getString("UniqueID"));
                marginalParkArrayList.add(marginalPark);
            }
            return marginalParkArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Reads the same keys as getHighways but stores them under other names: "IssueDateTime"
     * becomes the date and "PaymentStatusShowName" becomes the status. "Freeway" is not read, so
     * bodies without it still parse.
     */
    public static ArrayList<TrafficPlan> getTrafficPlan(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<TrafficPlan> trafficPlanArrayList = new ArrayList<>();
            for (int c = 0 ; c<jsonArray.length() ; c++){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                TrafficPlan trafficPlan = new TrafficPlan();
                trafficPlan.setAmount(jsonObject.getString("Amount"));
                trafficPlan.setDate(jsonObject.getString("IssueDateTime"));
                trafficPlan.setStatus(jsonObject.getString("PaymentStatusShowName"));
                trafficPlan.setUniqueID(jsonObject.getString("UniqueID"));
                trafficPlanArrayList.add(trafficPlan);
            }

            return trafficPlanArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Every key is optional: an absent key leaves its setter uncalled, so "{}" gives a CardSanad
     * whose fields all keep their defaults rather than null. Only text that cannot be parsed as a
     * JSON object sends the call to the null branch.
     */
    public static CardSanad getCardSanad(String jsonData){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            CardSanad cardSanad = new CardSanad();
            if (jsonObject.has("cardPrintDate")){
                cardSanad.setCardPrintDate(jsonObject.getString("cardPrintDate"));
            }
            if (jsonObject.has("cardPostalBarcode")){
                cardSanad.setCardPostalBarcode(jsonObject.getString("cardPostalBarcode"));
            }
            if (jsonObject.has("cardStatusTitle")){
                cardSanad.setCardStatusTitle(jsonObject.getString("cardStatusTitle"));
            }
            if (jsonObject.has("documentPrintDate")){
                cardSanad.setDocumentPrintDate(jsonObject.getString("documentPrintDate"));
            }
            if (jsonObject.has("documentStatusTitle")){
                cardSanad.setDocumentStatusTitle(jsonObject.getString("documentStatusTitle"));
            }
            if (jsonObject.has("plateWord")){
                cardSanad.setPlateWord(jsonObject.getString("plateWord"));
            }
            return cardSanad;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Each element must have id, type, amount, user_id, created_at and an "info" object; every key
     * inside info is optional. For {"info":{"wallet":50}} only the wallet is set on the Info.
     * Numeric info keys such as plaque_count use getInt, so one of them holding non-numeric text
     * fails the whole call.
     */
    public static ArrayList<TransactionsItem> transactionsItems(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<TransactionsItem> transactionsItemArrayList = new ArrayList<>();
            for (int c = 0 ; c<jsonArray.length() ; c++){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                TransactionsItem transactionsItem = new TransactionsItem();
                transactionsItem.setId(jsonObject.getInt("id"));
                transactionsItem.setType(jsonObject.getString("type"));
                transactionsItem.setAmount(jsonObject.getInt("amount"));
                transactionsItem.setUserId(jsonObject.getInt("user_id"));
                transactionsItem.setCreatedAt(jsonObject.getString("created_at"));
                // getJSONObject throws when "info" is missing or is not an object, and that
                // discards the whole list, not just this transaction.
                JSONObject infoObj = jsonObject.getJSONObject("info");
                Info info = new Info();
                if (infoObj.has("status")){
                    info.setStatus(infoObj.getString("status"));
                }
                if (infoObj.has("neg_point")){
                    info.setNeg_point(infoObj.getString("neg_point"));
                }
                if (infoObj.has("plaque_count")){
                    info.setPlaqueCount(infoObj.getInt("plaque_count"));
                }
                if (infoObj.has("wallet")){
                    info.setWallet(infoObj.getInt("wallet"));
                }
                if (infoObj.has("total_price")){
                    info.setTotalPrice(infoObj.getInt("total_price"));
                }
                if (infoObj.has("count")){
                    info.setCount(infoObj.getInt("count"));
                }
                if (infoObj.has("license_number")){
                    info.setLicense_number(infoObj.getString("license_number"));
                }
                if (infoObj.has("national_code")){
                    info.setNationalCode(infoObj.getString("national_code"));
                }
                transactionsItem.setInfo(info);
                // Created for every transaction, so the Info always gets a Plaque; when info has
                // no "plaque" object that Plaque has no fields set.
                Plaque plaque = new Plaque();
                if (infoObj.has("plaque")){
                    JSONObject plaqueObj = infoObj.getJSONObject("plaque");
                    if (plaqueObj.has("alphabet")){
                        plaque.setAlphabet(plaqueObj.getString("alphabet"));
                    }
                    if (plaqueObj.has("iran")){
                        plaque.setIran(plaqueObj.getString("iran"));
                    }
                    // Keys that begin with a digit are read by their literal names; "3digit",
                    // "5digit" and "2digit" each fill their own Plaque field.
                    if (plaqueObj.has("3digit")){
                        plaque.setThreeDigit(plaqueObj.getString("3digit"));
                    }
                    if (plaqueObj.has("5digit")){
                        plaque.setFiveDigit(plaqueObj.getString("5digit"));
                    }
                    if (plaqueObj.has("2digit")){
                        plaque.setTwoDigit(plaqueObj.getString("2digit"));
                    }
                }
                info.setPlaque(plaque);
                transactionsItemArrayList.add(transactionsItem);
            }
            return transactionsItemArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Reads a single root object with every key optional, so missing keys leave defaults rather
     * than failing. "Amount" is read with getInt, so text that is not numeric there makes the call
     * return null, while "BillID" and "PaymentID" stay strings.
     */
    public static UserPenaltiesNoAuth getUserPenaltiesNoAuth(String jsonData){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            UserPenaltiesNoAuth userPenaltiesNoAuth = new UserPenaltiesNoAuth();
            if (jsonObject.has("Amount")){
                userPenaltiesNoAuth.setAmount(jsonObject.getInt("Amount"));
            }
            if (jsonObject.has("BillID")){
                userPenaltiesNoAuth.setBillId(jsonObject.getString("BillID"));
            }
            if (jsonObject.has("ComplaintCode")){
                userPenaltiesNoAuth.setComplaintCode(jsonObject.getString("ComplaintCode"));
            }
            if (jsonObject.has("ComplaintStatus")){
                userPenaltiesNoAuth.setComplaintStatus(jsonObject.getString("ComplaintStatus"));
            }
            if (jsonObject.has("PaymentID")){
                userPenaltiesNoAuth.setPaymentId(jsonObject.getString("PaymentID"));
            }
            if (jsonObject.has("vehicleType")){
                userPenaltiesNoAuth.setVehicleType(jsonObject.getString("vehicleType"));
            }
            return userPenaltiesNoAuth;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * The fields sit under a required "Bill" object: a body without it returns null, while keys
     * missing inside Bill just stay unset. Unlike getUserPenaltiesNoAuth, "Amount" is read as a
     * string here, and so are "Penalty" and "TotalAmount".
     */
    public static AnnualToll getAnnualToll(String jsonData){
        try {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONObject jsonObject = jsonObjectRoot.getJSONObject("Bill");
            AnnualToll annualToll = new AnnualToll();
            if (jsonObject.has("Amount")){
                annualToll.setAmount(jsonObject.getString("Amount"));
            }
            if (jsonObject.has("FullName")){
                annualToll.setFullName(jsonObject.getString("FullName"));
            }
            if (jsonObject.has("PaymentStatusShowName")){
                annualToll.setPaymentStatusShowName(jsonObject.getString("PaymentStatusShowName"));
            }
            if (jsonObject.has("VehicleDescription")){
                annualToll.setVehicleDescription(jsonObject.getString("VehicleDescription"));
            }
            if (jsonObject.has("Penalty")){
                annualToll.setPenalty(jsonObject.getString("Penalty"));
            }
            if (jsonObject.has("TotalAmount")){
                annualToll.setTotalAmount(jsonObject.getString("TotalAmount"));
            }
            if (jsonObject.has("UniqueID")){
                annualToll.setUniqueID(jsonObject.getString("UniqueID"));
            }
            return annualToll;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Three optional keys from a root object; "negPoint" is stored through setNegativePoint, and
     * every value, including the point count, is kept as a string.
     */
    public static NegativePoint getNegativePoint(String jsonData){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            NegativePoint negativePoint = new NegativePoint();
            if (jsonObject.has("negPoint")){
                negativePoint.setNegativePoint(jsonObject.getString("negPoint"));
            }
            if (jsonObject.has("ruleId")){
                negativePoint.setRuleId(jsonObject.getString("ruleId"));
            }
            if (jsonObject.has("allowable")){
                negativePoint.setAllowable(jsonObject.getString("allowable"));
            }

            return negativePoint;
        }catch (Exception e){
            return null;
        }
    }


    /**
     * Expects a top-level array; each element must have all nine keys, including "printNum" and
     * "validYears", which are kept as strings. One incomplete element returns null for the whole
     * list.
     */
    public static ArrayList<LicenseStatus> getLicenseStatus(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<LicenseStatus> licenseStatusArrayList = new ArrayList<>();
            for (int c = 0 ;c < jsonArray.length() ; c++ ){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                LicenseStatus licenseStatus = new LicenseStatus();
                licenseStatus.setNationalNo(jsonObject.getString("nationalNo"));
                licenseStatus.setFirstName(jsonObject.getString("firstName"));
                licenseStatus.setLastName(jsonObject.getString("lastName"));
                licenseStatus.setTitle(jsonObject.getString("title"));
                licenseStatus.setRahvarStatus(jsonObject.getString("rahvarStatus"));
                licenseStatus.setBarcode(jsonObject.getString("barcode"));
                licenseStatus.setPrintDate(jsonObject.getString("printDate"));
                licenseStatus.setPrintNum(jsonObject.getString("printNum"));
                licenseStatus.setValidYears(jsonObject.getString("validYears"));
                licenseStatusArrayList.add(licenseStatus);
            }

            return licenseStatusArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Reads the user objects from a "user" array inside the root object; getUserInfo builds the
     * same four fields from a bare object. All four keys are required on every element.
     */
    public static ArrayList<UserInfo> getUserInfoFromZenvadex(String jsonData){
        try {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObjectRoot.getJSONArray("user");
            ArrayList<UserInfo> userInfoArrayList = new ArrayList<>();
            for (int c = 0;c<jsonArray.length() ;c++){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                UserInfo userInfo = new UserInfo();
                userInfo.setFirstName(jsonObject.getString("firstName"));
                userInfo.setLastName(jsonObject.getString("lastName"));
                userInfo.setAvatar(jsonObject.getString("avatar"));
                userInfo.setUserName(jsonObject.getString("userName"));
                userInfoArrayList.add(userInfo);
            }
            return userInfoArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * The body is a single user object, wrapped in a one-element list to match
     * getUserInfoFromZenvadex.
     */
    public static ArrayList<UserInfo> getUserInfo(String jsonData){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            ArrayList<UserInfo> userInfoArrayList = new ArrayList<>();
            UserInfo userInfo = new UserInfo();
            // All four keys are required, so a body missing "avatar", for example, returns null
            // rather than a user without an avatar.
            userInfo.setFirstName(jsonObject.getString("firstName"));
            userInfo.setLastName(jsonObject.getString("lastName"));
            userInfo.setAvatar(jsonObject.getString("avatar"));
            userInfo.setUserName(jsonObject.getString("userName"));
            userInfoArrayList.add(userInfo);
            return userInfoArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Fields are read from a required "Data" object with a capital D; its three keys are optional
     * and stored as strings, so "NegativeScore" keeps whatever text form the server used.
     */
    public static MinusPoints getMinusPoints(String jsonData){
        try {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONObject data = jsonObjectRoot.getJSONObject("Data");
            MinusPoints minusPoints = new MinusPoints();
            if (data.has("LicenseNumber")){
                minusPoints.setLicenseNumber(data.getString("LicenseNumber"));
            }

            if (data.has("NegativeScore")){
                minusPoints.setNegativeScore(data.getString("NegativeScore"));
            }

            if (data.has("OffenseCount")){
                minusPoints.setOffenseCount(data.getString("OffenseCount"));
            }
            return minusPoints;
        }catch (Exception e){
            return null;
        }
    }


    /**
     * Builds one RahvarPenalties per "result" element, with every key optional, and gives each
     * entry a running total of warningPrice. For prices "1000", "2500" and "500", sumPrice becomes
     * "1000", "3500" and "4000", so the last entry that has a price holds the grand total. An
     * element without warningPrice gets no sumPrice but does not reset the total.
     */
    public static ArrayList<RahvarPenalties> getRahvarPenalties(String jsonData){
        try {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObjectRoot.getJSONArray("result");
            ArrayList<RahvarPenalties> rahvarPenaltiesArrayList = new ArrayList<>();
            // Declared outside the loop so the total carries from one element to the next instead
            // of restarting for each one.
            int sum = 0;
            for (int c = 0 ; c<jsonArray.length() ; c++){
                RahvarPenalties rahvarPenalties = new RahvarPenalties();
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                if (jsonObject.has("plate_dec")){
                    rahvarPenalties.setPlate_dec(jsonObject.getString("plate_dec"));
                }
                if (jsonObject.has("barKd")){
                    rahvarPenalties.setBarKd(jsonObject.getString("barKd"));
                }
                if (jsonObject.has("serialNo")){
                    rahvarPenalties.setSerialNo(jsonObject.getString("serialNo"));
                }
                if (jsonObject.has("violationTime")){
                    rahvarPenalties.setViolationTime(jsonObject.getString("violationTime"));
                }
                if (jsonObject.has("cityName")){
                    rahvarPenalties.setCityName(jsonObject.getString("cityName"));
                }
                if (jsonObject.has("violationAddress")){
                    rahvarPenalties.setViolationAddress(jsonObject.getString("violationAddress"));
                }
                if (jsonObject.has("warningPrice")){
                    rahvarPenalties.setWarningPrice(jsonObject.getString("warningPrice"));
                }
                if (jsonObject.has("pkViolationTypeId")){
                    rahvarPenalties.setPkViolationTypeId(jsonObject.getString("pkViolationTypeId"));
                }
                if (jsonObject.has("violationType")){
                    rahvarPenalties.setViolationType(jsonObject.getString("violationType"));
                }

                if (jsonObject.has("violationDelevery")){
                    rahvarPenalties.setViolationDelevery(jsonObject.getString("violationDelevery"));
                }
                if (jsonObject.has("paymantId")){
                    rahvarPenalties.setPaymantId(jsonObject.getString("paymantId"));
                }
                if (jsonObject.has("paper_id")){
                    rahvarPenalties.setPaper_id(jsonObject.getString("paper_id"));
                }

                if (jsonObject.has("warningPrice")){
                    // Integer.parseInt needs plain integer text: a value such as "1,000" or "12.5"
                    // throws NumberFormatException, and the catch then returns null for the whole
                    // list. A total above Integer.MAX_VALUE wraps to a negative number.
                    sum = sum + Integer.parseInt(jsonObject.getString("warningPrice"));
                    rahvarPenalties.setSumPrice(String.valueOf(sum));
                }

                rahvarPenaltiesArrayList.add(rahvarPenalties);
            }


            return rahvarPenaltiesArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Parses one account object and wraps it in a one-element list. All seven keys are required;
     * "userName" is stored through setUsername. On failure the exception message is logged under
     * the tag "JSONParser" before null is returned.
     */
    public static ArrayList<Account> getAccountData (String jsonData) {
        try {
            ArrayList<Account> accountData = new ArrayList<>();


            JSONObject accountObj = new JSONObject(jsonData);
            Account account = new Account();
            account.setUsername(accountObj.getString("userName"));
            account.setFirstName(accountObj.getString("firstName"));
            account.setLastName(accountObj.getString("lastName"));
            account.setDrivingLicenseNumber(accountObj.getString("drivingLicenseNumber"));
            account.setBarcode(accountObj.getString("barcode"));
            account.setVin(accountObj.getString("vin"));
            account.setAvatar(accountObj.getString("avatar"));
            accountData.add(account);

            return accountData;
        }catch (Exception e){
            Log.d("JSONParser" , e.getMessage());
            return null;
        }
    }

    /**
     * Adds to the list the caller passes in and returns that same list, so repeated calls pile up
     * entries. If an element fails partway through, null is returned but the entries added before
     * it stay in the caller's list. A null list throws inside the try and also returns null.
     */
    public static ArrayList<Locations> getLocations(ArrayList<Locations> locationsArrayList , String jsonData){
        try {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObjectRoot.getJSONArray("data");
            for (int i = 0 ; i<jsonArray.length() ; i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Locations locations = new Locations();
                locations.setName(jsonObject.getString("location"));
                // "count" is kept as a string here, while myPenaltiesByLocations reads its own
                // "count" key as an int.
                locations.setCount(jsonObject.getString("count"));
                locationsArrayList.add(locations);
            }
            return locationsArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Uses the same pattern as getLocations: adds to the caller's list from a "data" array, leaves
     * the earlier additions in place on failure, and returns null in that case.
     */
    public static ArrayList<PenaltyType> getPenaltyTypes(ArrayList<PenaltyType> penaltyTypesArrayList, String jsonData){
        try {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObjectRoot.getJSONArray("data");
            for (int c = 0 ; c<jsonArray.length() ; c++){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                PenaltyType penaltyType = new PenaltyType();
                penaltyType.setType(jsonObject.getString("type"));
                penaltyType.setDescription(jsonObject.getString("description"));
                penaltyType.setCount(jsonObject.getString("count"));
                penaltyTypesArrayList.add(penaltyType);
            }

            return penaltyTypesArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Adds one Criminal, built from the "data" object's firstName and lastName, to the caller's
     * list. Both keys are required, and a null list or missing key returns null.
     */
    public static ArrayList<Criminal> getCriminalName(ArrayList<Criminal> criminalArrayList , String jsonData){
        try {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONObject jsonObject = jsonObjectRoot.getJSONObject("data");
            Criminal criminal = new Criminal();
            criminal.setFirstName(jsonObject.getString("firstName"));
            criminal.setLastName(jsonObject.getString("lastName"));
            criminalArrayList.add(criminal);

            return criminalArrayList;
        }catch (Exception e){
            return null;
        }
    }


    /**
     * The array elements are plain values rather than objects, and getString turns numbers into
     * text, so [12,"a"] gives the names "12" and "a".
     */
    public static ArrayList<Plaques> getPlaques(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<Plaques> plaquesArrayList = new ArrayList<>();
            for (int c = 0 ; c<jsonArray.length() ; c++){
                Plaques plaques = new Plaques();
                plaques.setName(jsonArray.getString(c));
                plaquesArrayList.add(plaques);
            }

            return plaquesArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Reads the "plates" array under the root. Every key on an element is optional, and a Plaque
     * is always attached to each Plate, with no fields set when "plate" is absent. "id" and "type"
     * use getInt, so text that is not numeric in either one fails the whole call.
     */
    public static ArrayList<Plate> plates(String jsonData){
        try {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObjectRoot.getJSONArray("plates");
            ArrayList<Plate> plateArrayList = new ArrayList<>();
            for (int c = 0 ; c<jsonArray.length() ; c++){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                // Null when the element has no "plate" object; the has("plate") check below
                // guards its use.
                JSONObject jobj = jsonObject.optJSONObject("plate");
                Plate plate = new Plate();
                if (jsonObject.has("id")){
                    plate.setId(jsonObject.getInt("id"));
                }
                if (jsonObject.has("mobile_number")){
                    plate.setMobileNumber(jsonObject.getString("mobile_number"));
                }
                if (jsonObject.has("national_code")){
                    plate.setNationalCode(jsonObject.getString("national_code"));
                }
                if (jsonObject.has("type")){
                    plate.setType(jsonObject.getInt("type"));
                }
                if (jsonObject.has("last_inquiry")){
                    plate.setLastInquiry(jsonObject.getString("last_inquiry"));
                }
                if (jsonObject.has("remind_type")){
                    plate.setRemindType(jsonObject.getString("remind_type"));
                }

                Plaque plaque = new Plaque();
                // When "plate" is present but is not an object, jobj is null and the has() call
                // below throws, so the whole list comes back null.
                if (jsonObject.has("plate")){

                    if (jobj.has("alphabet")){
                        plaque.setAlphabet(jobj.getString("alphabet"));
                    }
                    if (jobj.has("iran")){
                        plaque.setIran(jobj.getString("iran"));
                    }
                    if (jobj.has("3digit")){
                        plaque.setThreeDigit(jobj.getString("3digit"));
                    }
                    if (jobj.has("5digit")){
                        plaque.setFiveDigit(jobj.getString("5digit"));
                    }
                    if (jobj.has("2digit")){
                        plaque.setTwoDigit(jobj.getString("2digit"));
                    }
                }

                plate.setPlaque(plaque);
                plateArrayList.add(plate);
            }

            return plateArrayList;
        }catch (Exception e){
            return null;
        }
    }


    /**
     * Needs both a "bills" array and a "plaque" object at the root. The root totals and plate
     * parts are copied into every entry, so each UserPenalties carries the same plate and the same
     * total IDs. The running sum works like the one in getRahvarPenalties: amounts 200 and 300
     * give sumPrice 200, then 500, and the last entry holds the total.
     */
    public static ArrayList<UserPenalties> userPenalties(String jsonData){
        try {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObjectRoot.getJSONArray("bills");
            JSONObject plaqueObj = jsonObjectRoot.getJSONObject("plaque");
            ArrayList<UserPenalties> userPenaltiesArrayList = new ArrayList<>();
            int sum = 0;
            for (int c = 0;c<jsonArray.length() ; c++){
                JSONObject bill = jsonArray.getJSONObject(c);
                UserPenalties userPenalties = new UserPenalties();
                // Read from the root rather than from the bill, so every entry gets the same
                // value; when the key is absent, no entry sets it.
                if (jsonObjectRoot.has("totalPaperId")){
                    userPenalties.setTotalPaperId(jsonObjectRoot.getString("totalPaperId"));
                }
                if (jsonObjectRoot.has("totalPaymentId")){
                    userPenalties.setTotalPaymentId(jsonObjectRoot.getString("totalPaymentId"));
                }
                if (plaqueObj.has("2digit")){
                    userPenalties.setTwoDigit(plaqueObj.getString("2digit"));
                }
                if (plaqueObj.has("alphabet")){
                    userPenalties.setAlphabet(plaqueObj.getString("alphabet"));
                }
                if (plaqueObj.has("5digit")){
                    userPenalties.setFiveDigit(plaqueObj.getString("5digit"));
                }
                if (plaqueObj.has("3digit")){
                    userPenalties.setThreeDigit(plaqueObj.getString("3digit"));
                }
                if (plaqueObj.has("iran")){
                    userPenalties.setIran(plaqueObj.getString("iran"));
                }
                if (bill.has("vehicleImage")){
                    userPenalties.setVehicleImage(bill.getString("vehicleImage"));
                }

                // These bill keys are required, so one bill missing "serial", for example, returns
                // null for the whole response; "vehicleImage" above is the only optional bill key.
                userPenalties.setType(bill.getString("type"));
                userPenalties.setDescription(bill.getString("description"));
                userPenalties.setAmount(bill.getInt("amount"));

                userPenalties.setLocation(bill.getString("location"));
                userPenalties.setBillId(bill.getString("billId"));
                userPenalties.setPayId(bill.getString("payId"));
                userPenalties.setHasImage(bill.getInt("hasImage"));
                userPenalties.setUniqueId(bill.getString("uniqueId"));
                userPenalties.setSerial(bill.getString("serial"));
                userPenalties.setDate(bill.getString("date"));
                // "amount" is read a second time for the total; as an int sum it wraps negative if
                // it passes Integer.MAX_VALUE.
                sum = sum + bill.getInt("amount");
                userPenalties.setSumPrice(sum);


                userPenaltiesArrayList.add(userPenalties);
            }

            return userPenaltiesArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Reads a "data" array of code groups; "code" and "amount" are read as ints, so a fractional
     * amount is cut down, and all three keys are required on every element.
     */
    public static ArrayList<MyPenaltiesByCode> myPenaltiesByCode(String jsonData){
        try {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObjectRoot.getJSONArray("data");
            ArrayList<MyPenaltiesByCode> myPenaltiesByCodeArrayList = new ArrayList<>();
            for (int c = 0;c<jsonArray.length() ; c++){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                MyPenaltiesByCode myPenaltiesByCode = new MyPenaltiesByCode();
                myPenaltiesByCode.setCode(jsonObject.getInt("code"));
                myPenaltiesByCode.setDescription(jsonObject.getString("description"));
                myPenaltiesByCode.setAmount(jsonObject.getInt("amount"));
                myPenaltiesByCodeArrayList.add(myPenaltiesByCode);
            }

            return myPenaltiesByCodeArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Parses two arrays from the same root into one GetPenalties: "inquiries", which carries the
     * plate sections, and "motor_inquiries", which carries only FirstSection. Both arrays are
     * required, and either may be empty, which gives an empty list.
     */
    public static GetPenalties getPenalties(String jsonData){
        try {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObjectRoot.getJSONArray("inquiries");
            ArrayList<Inquiries> inquiriesArrayList = new ArrayList<>();
            ArrayList<MotorInquiries> motorInquiriesArrayList = new ArrayList<>();
            for (int c = 0;c<jsonArray.length() ; c++){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                Inquiries inquiries = new Inquiries();
                inquiries.setFirstSection(jsonObject.getString("FirstSection"));
                inquiries.setCharacterSection(jsonObject.getString("CharacterSection"));
                inquiries.setForthSection(jsonObject.getString("ForthSection"));
                inquiries.setTotalPrice(jsonObject.getString("totalPrice"));
                inquiries.setCreated_at(jsonObject.getString("created_at"));
                inquiriesArrayList.add(inquiries);
            }

            // Read after the first array is complete; when this key is missing, the inquiries
            // already built are discarded and null is returned.
            JSONArray jsonArray1 = jsonObjectRoot.getJSONArray("motor_inquiries");
            for (int c = 0;c<jsonArray1.length() ; c++){
                JSONObject jsonObject = jsonArray1.getJSONObject(c);
                MotorInquiries motorInquiries = new MotorInquiries();
                motorInquiries.setFirstSection(jsonObject.getString("FirstSection"));
                motorInquiries.setTotalPrice(jsonObject.getString("totalPrice"));
                motorInquiries.setCreated_at(jsonObject.getString("created_at"));
                motorInquiriesArrayList.add(motorInquiries);
            }
            GetPenalties getPenalties = new GetPenalties();
            getPenalties.setInquiries(inquiriesArrayList);
            getPenalties.setMotorInquiries(motorInquiriesArrayList);
            return getPenalties;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * "count" and "amount" are read as ints and "location" as a string; all three are required on
     * every element of the "data" array.
     */
    public static ArrayList<MyPenaltiesByLocation> myPenaltiesByLocations(String jsonData){
        try {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObjectRoot.getJSONArray("data");
            ArrayList<MyPenaltiesByLocation> myPenaltiesByLocationArrayList = new ArrayList<>();
            for (int c = 0;c<jsonArray.length() ; c++ ){
                JSONObject jsonObject = jsonArray.getJSONObject(c);
                MyPenaltiesByLocation myPenaltiesByLocation = new MyPenaltiesByLocation();
                myPenaltiesByLocation.setCount(jsonObject.getInt("count"));
                myPenaltiesByLocation.setAmount(jsonObject.getInt("amount"));
                myPenaltiesByLocation.setLocation(jsonObject.getString("location"));

                myPenaltiesByLocationArrayList.add(myPenaltiesByLocation);
            }

            return myPenaltiesByLocationArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Groups by year, then month: each root key is a year, and each key inside a year is a month
     * whose value is an array. Unlike the other methods, this never returns null: on failure it
     * prints the stack trace and returns the years gathered so far, which may be none. A root
     * value that is not an object still adds a PenaltiesYear, with no name or months set.
     */
    public static ArrayList<PenaltiesYear> myPenaltiesProcess(String jsonData) {

        // Months are keyed by their number, so order them numerically
        Comparator<PenaltiesMonth> comparator = (penaltiesMonth, t1) -> {
            // Month keys must be integer text; a key that is not numeric makes parseInt throw
            // inside the sort, and the catch below then ends processing early.
            int penaltiesMonth1 = Integer.parseInt(penaltiesMonth.getName());
            int penaltiesMonth2 = Integer.parseInt(t1.getName());
            return Integer.valueOf(penaltiesMonth1).compareTo(penaltiesMonth2);
        };
        ArrayList<PenaltiesYear> yearsArrayList = new ArrayList<>();
        try {
            // trim() removes surrounding whitespace before parsing; null input throws here, inside
            // the try, so the method returns an empty list.
            JSONObject jsonObjectRoot = new JSONObject(jsonData.trim());
            // Years are added in the order keys() gives them and are not sorted here; only the
            // months inside each year are sorted.
            Iterator<String> years = jsonObjectRoot.keys();
            while (years.hasNext()) {
                PenaltiesYear penaltiesYear = new PenaltiesYear();
                String year = years.next();
                ArrayList <PenaltiesMonth> penaltiesMonths = new ArrayList<>();

                // The instanceof check keeps getJSONObject from throwing on year values that are
                // arrays, strings or null.
                if (jsonObjectRoot.get(year) instanceof JSONObject) {

                    JSONObject penaltiesObj = jsonObjectRoot.getJSONObject(year);
                    Iterator<String> months = penaltiesObj.keys();
                    while (months.hasNext()) {
                        PenaltiesMonth penaltiesMonth = new PenaltiesMonth();
                        String month = months.next();
                        ArrayList<UserPenalties> userPenaltiesArrayList = new ArrayList<>();
                        // Every month value must be an array; any other value throws, and
                        // processing stops with only the years finished so far.
                        JSONArray jsonArray = penaltiesObj.getJSONArray(month);

                        for (int x = 0; x < jsonArray.length(); x++) {
                        }
                        penaltiesMonth.setName(month);
                        penaltiesMonth.setUserPenalties(userPenaltiesArrayList);
                        penaltiesMonth.setSumPrice(0);
                        penaltiesMonths.add(penaltiesMonth);
                    }
                    penaltiesYear.setYearName(year);
                    // Sorts by number rather than by text, so the months "10", "2" and "1" end up
                    // in the order 1, 2, 10 instead of "1", "10", "2".
                    Collections.sort(penaltiesMonths,comparator);
                    penaltiesYear.setPenaltiesMonths(penaltiesMonths);

                }
                // Added whether or not the year value was an object, so the list has one entry for
                // every root key.
                yearsArrayList.add(penaltiesYear);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return yearsArrayList;
    }

    public static ArrayList<UserPenalties> myPenaltiesByPlaque(String jsonData){
        return null;
    }

    /**
     * Expects a top-level array of objects, each with the required keys "title", "description" and
     * "icon", all stored as strings.
     */
    public static ArrayList<FeaturesModel> featuresModelArrayList(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<FeaturesModel> featuresModelArrayList = new ArrayList<>();
            for (int i = 0 ; i < jsonArray.length() ; i++){
                JSONObject jsonObject  =jsonArray.getJSONObject(i);
                FeaturesModel featuresModel = new FeaturesModel();
                featuresModel.setTitle(jsonObject.getString("title"));
                featuresModel.setDescription(jsonObject.getString("description"));
                featuresModel.setIcon(jsonObject.getString("icon"));
                featuresModelArrayList.add(featuresModel);
            }

            return featuresModelArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Key and setter names differ: "color_button" goes to setColorButton, "price_off_pic" to
     * setPriceOff and "roban_pic" to setRoban. All seven keys are required, and "price" stays a
     * string.
     */
    public static ArrayList<PackageModel> packageModelArrayList(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<PackageModel> packageModelArrayList = new ArrayList<>();
            for (int i = 0 ; i < jsonArray.length() ; i++){
                JSONObject jsonObject  =jsonArray.getJSONObject(i);
                PackageModel packageModel = new PackageModel();
                packageModel.setTitle(jsonObject.getString("title"));
                packageModel.setColorButton(jsonObject.getString("color_button"));
                packageModel.setSku(jsonObject.getString("sku"));
                packageModel.setPriceOff(jsonObject.getString("price_off_pic"));
                packageModel.setPricePic(jsonObject.getString("price_pic"));
                packageModel.setPrice(jsonObject.getString("price"));
                packageModel.setRoban(jsonObject.getString("roban_pic"));

                packageModelArrayList.add(packageModel);
            }

            return packageModelArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * "avatar_pic" is stored through setAvatar, and "rating" is kept as a string even when the
     * server sends a number; all four keys are required.
     */
    public static ArrayList<CommentsModel> commentModelArrayList(String jsonData){
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            ArrayList<CommentsModel> commentsModelArrayList = new ArrayList<>();
            for (int i  = 0 ; i < jsonArray.length() ; i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CommentsModel commentsModel = new CommentsModel();
                commentsModel.setAvatar(jsonObject.getString("avatar_pic"));
                commentsModel.setComment(jsonObject.getString("comment"));
                commentsModel.setRating(jsonObject.getString("rating"));
                commentsModel.setUsername(jsonObject.getString("username"));
                commentsModelArrayList.add(commentsModel);
            }
            return commentsModelArrayList;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Parses one metadata object into a one-element list; "order" must be readable as an int, and
     * the three other keys are required strings.
     */
    public static ArrayList<DeveloperMetadata> developerMetadataArrayList(String jsonData){
        try {
            ArrayList<DeveloperMetadata> developerMetadataArrayList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(jsonData);
            DeveloperMetadata developerMetadata = new DeveloperMetadata();
            developerMetadata.setOrder(jsonObject.getInt("order"));
            developerMetadata.setButton_color(jsonObject.getString("button_color"));
            developerMetadata.setBanner(jsonObject.getString("banner"));
            developerMetadata.setLabel(jsonObject.getString("label"));
            developerMetadataArrayList.add(developerMetadata);

            return developerMetadataArrayList;
        }catch (Exception e){
            return null;
        }
    }


}
