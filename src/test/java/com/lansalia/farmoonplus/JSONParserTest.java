/*
 * Unit tests of the static JSONParser methods, run under Robolectric so that org.json behaves as
 * it does on Android. Inputs are either written inline or taken from the shared data.json file.
 * Inline inputs often come from obj and arr, which give every named key the value "1", and inquiry
 * reshapes a plate entry into the server's inquiry answer. The checks cover list sizes,
 * placeholder rows at the head of picker lists, running sums, and null results when a required
 * field is missing. They also cover how getLocations writes into the list it is given. field reads
 * private model fields by reflection where a model has no getter.
 */
package com.lansalia.farmoonplus;

import com.lansalia.farmoonplus.model.Plate;
import com.lansalia.farmoonplus.model.penalties.GetPenalties;
import com.lansalia.farmoonplus.model.penalties.Locations;
import com.lansalia.farmoonplus.model.penalties.UserPenalties;
import com.lansalia.farmoonplus.util.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

    /** The stand-in server's data: the answers the app's server gives. */
    private static JSONObject data() throws Exception {
        // The path is relative to the working directory, so the tests must run from the module
        // root. The bytes are decoded as UTF-8 so that the Persian text in the file comes through
        // intact.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/data.json")), "UTF-8"));
    }

    /** An object holding each of the space-separated keys with the value "1" (read as text or number). */
    private static String obj(String keys) throws Exception {
        JSONObject object = new JSONObject();
        // Keys are split on single spaces, so obj("a b") gives {"a":"1","b":"1"}. A doubled space
        // would add an empty key.
        for (String key : keys.split(" ")) {
            // The value is the string "1" because org.json's getInt and getDouble also accept a
            // numeric string. One value therefore serves both text fields and number fields.
            object.put(key, "1");
        }
        return object.toString();
    }

    private static String arr(String keys) throws Exception {
        // Gives a one-element array, which is why most list parsers fed by arr are expected to
        // return size 1.
        return "[" + obj(keys) + "]";
    }

    /** A model field that has no getter. */
    private static Object field(Object model, String name) throws Exception {
        // getDeclaredField sees only fields declared on the model's own class, not inherited ones,
        // and throws NoSuchFieldException for any other name.
        Field field = model.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(model);
    }

    /** An inquiry answer as the server sends it: the plate, its bills and the total ids. */
    private static String inquiry(JSONObject entry) throws Exception {
        // The entry's "plate" is sent as "plaque". opt returns null when the plate was removed,
        // and org.json's put with a null value leaves the key out, which the null-result test
        // relies on. The other three keys use get, which throws if they are absent.
        return new JSONObject().put("plaque", entry.opt("plate")).put("bills", entry.get("bills"))
                .put("totalPaperId", entry.get("totalPaperId")).put("totalPaymentId", entry.get("totalPaymentId")).toString();
    }

    @Test
    public void everyParserTurnsItsResponseIntoItsModels() throws Exception {
        JSONObject data = data();
        // carMakers, carModels and getYears each return one row more than their input, because a
        // placeholder heads the list. org.json also accepts the single-quoted strings used
        // throughout.
        assertEquals(2, JSONParser.carMakers("[{'brandId':5,'brandName':'X'}]").size());
        assertEquals(2, JSONParser.carModels("[{'carModelId':7,'modelName':'M'}]").size());
        assertEquals(2, JSONParser.getYears("[{'year':'1400'}]").size());
        assertEquals(1, JSONParser.getYearModels(arr("carId carTypeName")).size());
        assertEquals(1, JSONParser.getCarPriceWithDetail("{'data':" + obj("carId logoUrl roof hood trunk fenderFrontRight "
                + "fenderFrontLeft fenderBackRight fenderBackLeft doorFrontRight doorFrontLeft doorBackRight doorBackLeft "
                + "colorWhite colorBlack colorRed colorSilver colorGray colorOthers price priceUp priceDown") + "}").size());
        assertEquals(1, JSONParser.getPrice("{'data':" + obj("price priceUp priceDown") + "}").size());
        assertEquals(1, JSONParser.checkBoxes(new JSONArray("[{'Text':'a','Value':1.5}]")).size());

        assertEquals("t", JSONParser.getToken("{'token':'t'}"));
        // getWallet returns an int read from the wallet key.
        assertEquals(5000, JSONParser.getWallet("{'wallet':5000}"));
        assertEquals("A", JSONParser.getTokenFirstAndLastName("{'firstName':'A'}").getString("firstName"));
        assertEquals("p", JSONParser.getTokenProfilePicture("{'avatar':'p'}").getString("avatar"));
        assertEquals("u", JSONParser.getTokenUserName("{'userName':'u'}").getString("userName"));

        assertEquals(1, JSONParser.getFaks(arr("plak secInSerial description is_FAK mnfk_SHDN_DATE")).size());
        assertEquals(1, JSONParser.getHighways(arr("Amount Freeway IssueDateTime PaymentStatusShowName UniqueID")).size());
        assertEquals(1, JSONParser.getTrafficPlan(arr("Amount IssueDateTime PaymentStatusShowName UniqueID")).size());
        assertNotNull(JSONParser.getCardSanad("{'plateWord':'p'}"));
        assertEquals(1, JSONParser.transactionsItems("[{'id':1,'type':'t','amount':5,'user_id':2,'created_at':'d',"
                + "'info':{'count':3,'plaque':{'2digit':'12'}}}]").size());
        assertNotNull(JSONParser.getAnnualToll("{'Bill':{'Amount':'1'}}"));
        assertNotNull(JSONParser.getNegativePoint("{'negPoint':'2'}"));
        assertEquals(1, JSONParser.getLicenseStatus(arr("nationalNo firstName lastName title rahvarStatus barcode "
                + "printDate printNum validYears")).size());
        assertEquals(1, JSONParser.getUserInfoFromZenvadex("{'user':" + arr("firstName lastName avatar userName") + "}").size());
        assertEquals(1, JSONParser.getUserInfo(obj("firstName lastName avatar userName")).size());
        assertNotNull(JSONParser.getMinusPoints("{'Data':{'NegativeScore':'3'}}"));
        assertEquals(1, JSONParser.getRahvarPenalties("{'result':[{'warningPrice':'100'}]}").size());
        assertEquals(1, JSONParser.getAccountData(obj("userName firstName lastName drivingLicenseNumber barcode vin avatar")).size());
        assertEquals(1, JSONParser.getLocations(new ArrayList<>(), "{'data':" + arr("location count") + "}").size());
        assertEquals(1, JSONParser.getPenaltyTypes(new ArrayList<>(), "{'data':" + arr("type description count") + "}").size());
        assertEquals(1, JSONParser.getCriminalName(new ArrayList<>(), "{'data':" + obj("firstName lastName") + "}").size());
        // Both array items come back, the plate string and the bare number 5, so each item gives
        // one entry whatever its type.
        assertEquals(2, JSONParser.getPlaques("['12ب345-67',5]").size());
        assertEquals(1, JSONParser.myPenaltiesByCode("{'data':[{'code':2002,'description':'d','amount':5}]}").size());
        assertEquals(1, JSONParser.myPenaltiesByLocations("{'data':[{'count':1,'amount':5,'location':'l'}]}").size());
        // A single year key gives one year entry, even when its only month holds an empty array.
        assertEquals(1, JSONParser.myPenaltiesProcess("{'1403':{'1':[]}}").size());
        assertEquals(1, JSONParser.featuresModelArrayList(arr("title description icon")).size());
        assertEquals(1, JSONParser.commentModelArrayList(arr("avatar_pic comment rating username")).size());
        assertEquals(1, JSONParser.developerMetadataArrayList(obj("order button_color banner label")).size());

        assertEquals(750000, JSONParser.getUserPenaltiesNoAuth("{'Amount':750000,'BillID':'1203456701'}").getAmount());
        // The first marginal-park entry in data.json has at least two bills, and the check reads
        // the unique id of the second one.
        assertEquals("MP-1002", JSONParser.getMarginalPark(data.getJSONArray("marginal_parks").getJSONObject(0)
                .getJSONArray("bills").toString()).get(1).getUniqueID());
        // The third camera's longitude is kept as the exact string from the input, trailing zeros
        // included.
        assertEquals("51.1500", JSONParser.getCameraLiveLocations(data.getJSONArray("cameras").toString()).get(2).getLng());
        // The entry with mtime 7 comes back. That entry is both the last and the larger of the
        // two, so this check does not show which of those rules picks it.
        assertEquals(7L, (long) JSONParser.getCameraLiveLocationDetails("{'five_sorted':[{'down_link':'a','mtime':5},"
                + "{'down_link':'b','mtime':7}]}").getMtime());
        assertEquals("inquiry_20", JSONParser.packageModelArrayList(data.getJSONArray("packages").toString()).get(1).getSku());
        // The plate entry and its bills from data.json are parsed together, and row 1 is checked
        // for its letter and its pay id.
        List<UserPenalties> bills = JSONParser.userPenalties(inquiry(data.getJSONArray("plates").getJSONObject(0)));
        assertEquals("ب", bills.get(1).getAlphabet());
        assertEquals("2500022", bills.get(1).getPayId());
        Plate plate = JSONParser.plates("{'plates':[{'id':4,'plate':{'3digit':'123','5digit':'45678'},'mobile_number':"
                + "'09121234567','national_code':'0011122233','type':2,'last_inquiry':'2024-07-01 10:00:00'}]}").get(0);
        assertEquals(4, plate.getId());
        assertEquals("45678", plate.getPlaque().getFiveDigit());
        assertEquals("2024-07-01 10:00:00", plate.getLastInquiry());
        // getPenalties reads car inquiries and motor inquiries from two separate arrays. Here the
        // motor row has only three fields and still parses.
        GetPenalties top = JSONParser.getPenalties("{'inquiries':[" + obj("FirstSection CharacterSection ForthSection "
                + "totalPrice created_at") + "],'motor_inquiries':[{'FirstSection':'123','totalPrice':'300000','created_at':'d'}]}");
        assertEquals(1, top.getInquiries().size());
        assertEquals("300000", top.getMotorInquiries().get(0).getTotalPrice());
    }

    @Test
    public void aMissingRequiredFieldMakesTheWholeResultNull() throws Exception {
        // data() rereads the file on each call, so removing a key from this copy does not change
        // the cameras read below.
        JSONObject entry = data().getJSONArray("plates").getJSONObject(0);
        entry.remove("plate");
        // Without the plaque key, the whole result is null rather than a list of bills with no
        // plate.
        assertNull(JSONParser.userPenalties(inquiry(entry)));
        JSONArray cameras = data().getJSONArray("cameras");
        cameras.getJSONObject(1).remove("lastUpdate");
        // A single camera without lastUpdate makes the whole list null, not just that entry.
        assertNull(JSONParser.getCameraLiveLocations(cameras.toString()));
        // An empty five_sorted array gives null rather than an empty details object.
        assertNull(JSONParser.getCameraLiveLocationDetails("{'five_sorted':[]}"));
        // When the motor_inquiries key is absent, the result is null even though inquiries is
        // present.
        assertNull(JSONParser.getPenalties("{'inquiries':[]}"));
    }

    @Test
    public void absentOptionalFieldsStayNullAndJsonNullReadsAsText() throws Exception {
        Plate plate = JSONParser.plates("{'plates':[{'id':1,'plate':{'2digit':'12','alphabet':'ب','3digit':'345','iran':'67'},"
                + "'remind_type':null}]}").get(0);
        // Keys absent from the input stay Java null on the model, including the five-digit part of
        // the plaque.
        assertNull(plate.getLastInquiry());
        assertNull(plate.getNationalCode());
        assertNull(plate.getPlaque().getFiveDigit());
        // A JSON null for remind_type is expected back as the four-letter text "null", not as a
        // Java null.
        assertEquals("null", plate.getRemindType());
        // Both a missing wallet key and text that is not JSON at all give 0 instead of an
        // exception.
        assertEquals(0, JSONParser.getWallet("{}"));
        assertEquals(0, JSONParser.getWallet("<html>"));
    }

    @Test
    public void sumsRunAcrossTheRows() throws Exception {
        List<UserPenalties> bills = JSONParser.userPenalties("{'plaque':{'3digit':'123','5digit':'45678'},'bills':["
                + "{'type':'1','description':'d','amount':50000,'location':'l','billId':'b','payId':'p','hasImage':0,"
                + "'uniqueId':'u','serial':'s','date':'d'},{'type':'1','description':'d','amount':30000,'location':'l',"
                + "'billId':'b','payId':'p','hasImage':0,'uniqueId':'u','serial':'s','date':'d'}]}");
        // The sum runs across rows: row 0 holds 50000, and row 1 holds 50000 + 30000 = 80000.
        assertEquals(50000, bills.get(0).getSumPrice());
        assertEquals(80000, bills.get(1).getSumPrice());
        // A row without warningPrice gets a null sum and leaves the running total untouched,
        // giving 100, null, then 100 + 250 = 350. The sums are kept as strings.
        List<?> rahvar = JSONParser.getRahvarPenalties("{'result':[{'warningPrice':'100'},{'cityName':'c'},{'warningPrice':'250'}]}");
        assertEquals("100", field(rahvar.get(0), "sumPrice"));
        assertNull(field(rahvar.get(1), "sumPrice"));
        assertEquals("350", field(rahvar.get(2), "sumPrice"));
        // A warningPrice that is not a plain number makes the whole result null.
        assertNull(JSONParser.getRahvarPenalties("{'result':[{'warningPrice':'100'},{'warningPrice':'۲۵۰ ریال'}]}"));
    }

    @Test
    public void pickerListsStartWithAPlaceholder() throws Exception {
        List<?> makers = JSONParser.carMakers("[{'brandId':5,'brandName':'X'},{'brandId':9,'brandName':'Y'}]");
        // Two makers plus the placeholder at index 0, whose id is -1, make three entries.
        assertEquals(3, makers.size());
        assertEquals(-1, field(makers.get(0), "makerID"));
        assertEquals(5, field(makers.get(1), "makerID"));
        List<?> models = JSONParser.carModels("[{'carModelId':7,'modelName':'M'}]");
        assertEquals(-1, field(models.get(0), "modelId"));
        assertEquals("M", field(models.get(1), "modelName"));
        List<?> years = JSONParser.getYears("[{'year':'1400'}]");
        assertEquals(-1, field(years.get(0), "yearId"));
        assertEquals("1400", field(years.get(1), "yearName"));
        // Empty input still yields the placeholder on its own.
        assertEquals(1, JSONParser.carMakers("[]").size());
    }

    @Test
    public void getLocationsAppendsIntoTheCallersList() throws Exception {
        ArrayList<Locations> list = new ArrayList<>();
        list.add(new Locations());
        // The same list object is returned, with the new entry added after the existing one: 1 + 1
        // = 2.
        assertSame(list, JSONParser.getLocations(list, "{'data':[{'location':'l','count':'2'}]}"));
        assertEquals(2, list.size());
        // The second entry lacks count, so the result is null. The first entry, "m", has already
        // been appended by then, taking the list from 2 to 3. A null result therefore does not
        // mean the caller's list was left untouched.
        assertNull(JSONParser.getLocations(list, "{'data':[{'location':'m','count':'1'},{'location':'n'}]}"));
        assertEquals(3, list.size());
        assertEquals("m", field(list.get(2), "name"));
    }

    @Test
    public void penaltyMonthsSortNumericallyAndTheResultIsNeverNull() throws Exception {
        // Surrounding spaces are accepted. Months sort as numbers, giving 1, 2, 10, not as text,
        // which would give 1, 10, 2.
        List<?> years = JSONParser.myPenaltiesProcess(" {'1403':{'10':[],'2':[],'1':[]}} ");
        List<?> months = (List<?>) field(years.get(0), "penaltiesMonths");
        assertEquals("1", field(months.get(0), "name"));
        assertEquals("2", field(months.get(1), "name"));
        assertEquals("10", field(months.get(2), "name"));
        assertEquals("1403", field(years.get(0), "yearName"));
        // A null input gives an empty list, not null.
        assertTrue(JSONParser.myPenaltiesProcess(null).isEmpty());
        // A month key that is not a number empties the result for the whole input.
        assertTrue(JSONParser.myPenaltiesProcess("{'1403':{'x':[],'1':[]}}").isEmpty());
        // A year whose value is not an object still counts as one year entry.
        assertEquals(1, JSONParser.myPenaltiesProcess("{'1403':'none'}").size());
    }
}
