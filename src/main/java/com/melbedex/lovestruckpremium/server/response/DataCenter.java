/*
 * Keeps one process-wide store of the signed-in client, the server's profile attribute lists and
 * the match filter the user is building. The getX(String) lookups turn a comma-separated string of
 * attribute ids into readable descriptions. On first use each fills a pair of lists: every
 * description, and the chosen ones. Later calls reuse those lists, which the picker code reads
 * through getAttr and getSelectedAttr and maps back to ids with getAttrId. setAttrSel, setSwitch
 * and the range setters write the chosen values into mapData as strings, and three "current" item
 * fields are kept so that at most one is set.
 */
package com.melbedex.lovestruckpremium.server.response;

import android.content.Context;
import android.text.TextUtils;

import com.jaygoo.widget.RangeSeekBar;
import com.melbedex.lovestruckpremium.data.date.Date;
import com.melbedex.lovestruckpremium.data.date.Intro;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.data.profile.ChildPlan;
import com.melbedex.lovestruckpremium.data.profile.ChildStatus;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.data.profile.Drink;
import com.melbedex.lovestruckpremium.data.profile.EducationLevel;
import com.melbedex.lovestruckpremium.data.profile.Ethnicity;
import com.melbedex.lovestruckpremium.data.profile.FoodHabit;
import com.melbedex.lovestruckpremium.data.profile.Incoming;
import com.melbedex.lovestruckpremium.data.profile.Nation;
import com.melbedex.lovestruckpremium.data.profile.RelationshipStatus;
import com.melbedex.lovestruckpremium.data.profile.Religion;
import com.melbedex.lovestruckpremium.data.profile.Smoke;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;
import com.zensatia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCenter {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads; it is still public and can be read or overwritten directly.
     */
    public static volatile DataCenter mInstance;
    /**
     * AppendTag joins descriptions for display, while SplitTag parses incoming id strings, so
     * input ids must be separated by a bare comma: "2, 5" splits into "2" and " 5", and " 5" never
     * equals an id.
     */
    String AppendTag = ", ";
    String SplitTag = ",";
    /**
     * Server attribute lists that every getX(String) lookup and getAttrId read;
     * setGetAttrsResponse must have run before any of them first fills its cache, or they
     * dereference null.
     */
    GetAttrsResponse getAttrsResponse;
    Requirement requirement;
    /**
     * currentMatch, currentDate and currentElite are kept mutually exclusive by their setters;
     * setting one to a non-null value clears the other two.
     */
    Match currentMatch;
    Login login;
    private Date currentDate;
    private ElitesResponse.Client currentElite;
    private SearchResponse.MatchesBean currentMatchesBean;
    String token;
    /**
     * Chat intros keyed by user name, holding at most one per name.
     */
    Map<String, Intro> introMap = new HashMap<>();
    /**
     * Each attribute has a pair of lists: the plain one holds every description in server order
     * once filled, and the Sel one holds the descriptions picked in it. A non-empty plain list
     * marks the cache as filled, and every later getX call returns the Sel list joined, ignoring
     * its argument.
     */
    List ethData = new ArrayList();
    List ethDataSel = new ArrayList();
    List genderData = new ArrayList();
    List<String> genderDataSel = new ArrayList();
    List childData = new ArrayList();
    List childDataSel = new ArrayList();
    List planData = new ArrayList();
    List planDataSel = new ArrayList();
    List eduData = new ArrayList();
    List eduDataSel = new ArrayList();
    List incomeData = new ArrayList();
    List incomeDataSel = new ArrayList();
    List religionData = new ArrayList();
    List religionDataSel = new ArrayList();
    List smokeData = new ArrayList();
    List smokeDataSel = new ArrayList();
    List drinkData = new ArrayList();
    List drinkDataSel = new ArrayList();
    List foodData = new ArrayList();
    List foodDataSel = new ArrayList();
    List relation = new ArrayList();
    List relationSel = new ArrayList();
    List nations = new ArrayList();
    List nationsSel = new ArrayList();
    /**
     * Filter values held as strings under field keys such as "height_min", "gender" or
     * "religion_ids"; the setters below replace one key at a time and getMapData hands out the
     * live map.
     */
    Map<String, String> mapData = new HashMap<>();
    /**
     * Signed-in client; it may stay null when nothing was cached, which is why several getters
     * fall back to 1 or "".
     */
    Client me;

    /**
     * 静态工厂方法
     */
    public static DataCenter getInstance() {
        // Lock-free check first, then a second check inside the class lock so that two racing
        // threads create only one instance.
        if (mInstance == null) {
            synchronized (DataCenter.class) {
                if (mInstance == null) {
                    mInstance = new DataCenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Seeds me from UserViewModel's cached copy, so that view model must be usable the first time
     * getInstance runs; a null cache leaves me null until setMe is called.
     */
    private DataCenter() {
        ClientMe clientMe = UserViewModel.Companion.getInstance().readCachedMe();
        if (clientMe != null) me = clientMe.client;
    }


    /**
     * Returns true when the raw id string is empty or the literal "null", or when nothing was
     * matched. Callers use this to return "" before trimming, because trimming an empty buffer
     * would give a negative delete start.
     */
    private boolean isEmpty(String param1, StringBuffer param2) {
        if (TextUtils.isEmpty(param1) || param1.equals("null")) return true;
        return param2.length() <= 0;
    }

    /**
     * Replaces any intro already stored for this user name, so getChatIntro returns the latest
     * one, or null for an unknown name.
     */
    public void addChatIntro(String userName, Intro intro) {
        if (introMap.containsKey(userName)) {
            introMap.remove(userName);
        }
        introMap.put(userName, intro);
    }

    /**
     * Returns the live cached list, so it is empty until the matching getX(String) has run once.
     * Callers that change it change the cache; an unknown key gets a fresh empty list that is kept
     * nowhere.
     */
    public List<String> getAttr(int stringValue) {
        switch (stringValue) {
            case R.string.child:
                return childData;
            case R.string.eth:
                return ethData;
            case R.string.gender:
                return genderData;
            case R.string.child_plan:
                return planData;
            case R.string.education:
                return eduData;
            case R.string.incoming:
                return incomeData;
            case R.string.religion:
                return religionData;
            case R.string.smoke:
                return smokeData;
            case R.string.drink:
                return drinkData;
            case R.string.eat:
                return foodData;
            case R.string.relation:
                return relation;
            case R.string.filter6:
                return nations;
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Turns a row position from the getAttr list back into a server id. This holds because the
     * cached lists were filled in the same order as these server lists, so position 2 in eduData
     * is the third EducationLevel. A position past the list end throws.
     */
    public int getAttrId(int stringValue, int position) {
        switch (stringValue) {
            case R.string.education:
                return getAttrsResponse.getEducationLevel().get(position).getEducation_level_id();
            case R.string.eth:
                return getAttrsResponse.getEthnicity().get(position).getEthnicity_id();
            case R.string.gender:
                // gender has no attribute list; the position itself is the id
                return position;
            case R.string.incoming:
                return getAttrsResponse.getAnnualIncome().get(position).getAnnual_income_id();
            case R.string.religion:
                return getAttrsResponse.getReligion().get(position).getReligion_id();
            case R.string.child:
                return getAttrsResponse.getChildStatus().get(position).getChild_status_id();
            case R.string.child_plan:
                return getAttrsResponse.getChildPlans().get(position).getChild_plans_id();
            case R.string.smoke:
                return getAttrsResponse.getSmoking().get(position).getSmoking_id();
            case R.string.drink:
                return getAttrsResponse.getDrinking().get(position).getDrinking_id();
            case R.string.eat:
                return getAttrsResponse.getFoodHabit().get(position).getFood_habit_id();
            case R.string.relation:
                return getAttrsResponse.getRelationshipStatus().get(position).getRelationship_status_id();
            case R.string.filter6:
                return getAttrsResponse.getNationality().get(position).getNationality_id();
        }
        // Unknown keys give -100 rather than throwing.
        return -100;
    }

    public Intro getChatIntro(String userName) {
        Intro introSend = introMap.get(userName);
        return introSend;
    }

    /**
     * Example: string "2,5" with plans id 2 "A", id 5 "B" and id 7 "C" fills planData with A, B, C
     * and planDataSel with A, B. The buffer becomes "A, B, ", and dropping the last AppendTag
     * returns "A, B".
     */
    public String getChildPlans(String string) {
        // Once filled, the cache answers and the argument is ignored, so a different id string
        // passed later has no effect.
        if (planData.size() > 0) {
            return getExist(planDataSel);
        }
        // A null input is treated as "no selection": the full list is still cached and "" is
        // returned.
        if (string == null) {
            string = "";
        }
        // "".split(",") yields a single empty string, which matches no id, so an empty input
        // selects nothing.
        List<String> pls = Arrays.asList(string.split(SplitTag));
        List<ChildPlan> plans = getAttrsResponse.getChildPlans();
        StringBuffer buffer = new StringBuffer();
        for (ChildPlan plan : plans) {
            planData.add(plan.getDescription());
            if (pls.contains(plan.getChild_plans_id() + "")) {
                buffer.append(plan.getDescription() + AppendTag);
                planDataSel.add(plan.getDescription());
            }
        }
        if (isEmpty(string, buffer)) return "";
        // Trims the trailing ", " left by the loop; only reached when the buffer is non-empty, so
        // the start index is at least 0.
        return buffer.delete(buffer.length() - AppendTag.length(), buffer.length()).toString();
    }

    /**
     * Same fill-once pattern as getChildPlans, over child status ids and childData and
     * childDataSel.
     */
    public String getChildStatus(String string) {
        if (childData.size() > 0) {
            return getExist(childDataSel);
        }

        if (string == null) {
            string = "";
        }
        List<String> pl = Arrays.asList(string.split(SplitTag));
        List<ChildStatus> plans = getAttrsResponse.getChildStatus();
        StringBuffer buffer = new StringBuffer();
        for (ChildStatus plan : plans) {
            childData.add(plan.getDescription());
            if (pl.contains(plan.getChild_status_id() + "")) {
                buffer.append(plan.getDescription() + AppendTag);
                childDataSel.add(plan.getDescription());
            }
        }
        if (isEmpty(string, buffer)) return "";
        return buffer.delete(buffer.length() - AppendTag.length(), buffer.length()).toString();
    }

    /**
     * Falls back to 1 when no client is loaded, as do getCurrencyId and getMemberId.
     */
    public int getClientId() {
        if (me != null) return me.getClient_id();
        return 1;
    }

    public int getCurrencyId() {
        if (me != null) return me.getDefault_currency_id();
        return 1;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public ElitesResponse.Client getCurrentElite() {
        return currentElite;
    }

    public Match getCurrentMatch() {
        return currentMatch;
    }

    public SearchResponse.MatchesBean getCurrentMatchesBean() {
        return currentMatchesBean;
    }

    /**
     * Same fill-once pattern as getChildPlans, over drinking ids.
     */
    public String getDrink(String string) {
        if (drinkData.size() > 0) {
            return getExist(drinkDataSel);
        }
        if (string == null) {
            string = "";
        }
        List<String> pl = Arrays.asList(string.split(SplitTag));
        List<Drink> plans = getAttrsResponse.getDrinking();
        StringBuffer buffer = new StringBuffer();
        for (Drink plan : plans) {
            drinkData.add(plan.getDescription());
            if (pl.contains(plan.getDrinking_id() + "")) {
                buffer.append(plan.getDescription() + AppendTag);
                drinkDataSel.add(plan.getDescription());
            }
        }
        if (isEmpty(string, buffer)) return "";
        return buffer.delete(buffer.length() - AppendTag.length(), buffer.length()).toString();
    }

    /**
     * Same fill-once pattern as getChildPlans, over education level ids.
     */
    public String getEducationLevel(String string) {
        if (eduData.size() > 0) {
            return getExist(eduDataSel);
        }
        if (string == null) {
            string = "";
        }
        List<String> pl = Arrays.asList(string.split(SplitTag));
        List<EducationLevel> plans = getAttrsResponse.getEducationLevel();
        StringBuffer buffer = new StringBuffer();
        for (EducationLevel plan : plans) {
            eduData.add(plan.getDescription());
            if (pl.contains(plan.getEducation_level_id() + "")) {
                buffer.append(plan.getDescription() + AppendTag);
                eduDataSel.add(plan.getDescription());
            }
        }
        if (isEmpty(string, buffer)) return "";
        return buffer.delete(buffer.length() - AppendTag.length(), buffer.length()).toString();
    }

    /**
     * Same fill-once pattern, over ethnicity ids; here each match is added to the Sel list before
     * the buffer, which has the same result.
     */
    public String getEthnicity(String string) {
        if (ethData.size() > 0) {
            return getExist(ethDataSel);
        }
        if (string == null) {
            string = "";
        }
        List<String> pl = Arrays.asList(string.split(SplitTag));
        List<Ethnicity> plans = getAttrsResponse.getEthnicity();
        StringBuffer buffer = new StringBuffer();
        for (Ethnicity plan : plans) {
            ethData.add(plan.getDescription());
            if (pl.contains(plan.getEthnicity_id() + "")) {
                ethDataSel.add(plan.getDescription());
                buffer.append(plan.getDescription() + AppendTag);
            }
        }

        if (isEmpty(string, buffer)) return "";
        return buffer.delete(buffer.length() - AppendTag.length(), buffer.length()).toString();
    }

    /**
     * Joins a selected list with AppendTag, e.g. [A, B] gives "A, B", and an empty list gives ""
     * so the trim never runs on an empty buffer.
     */
    public String getExist(List<String> dataSel) {
        if (dataSel.size() == 0) return "";
        StringBuffer buffer = new StringBuffer();
        for (String b : dataSel) {
            buffer.append(b + AppendTag);
        }
        return buffer.delete(buffer.length() - AppendTag.length(), buffer.length()).toString();
    }

    /**
     * Fills the two gender labels, woman at position 0 and man at position 1, which is the order
     * setAttrSel relies on when it maps "0" to "f". Returns the chosen label on the first call and
     * the joined selection afterwards.
     */
    public String getFilterGender(Context context, String param) {
        if (genderData.size() > 0) {
            return getExist(genderDataSel);
        }
        genderData.add(context.getString(R.string.woman));
        genderData.add(context.getString(R.string.man));
        // param must be non-null on the first call; any value other than "m" selects woman.
        if (param.equals("m")) {
            genderDataSel.add(context.getString(R.string.man));
        } else {
            genderDataSel.add(context.getString(R.string.woman));
        }
        return genderDataSel.get(0);
    }

    /**
     * Same fill-once pattern as getChildPlans, over food habit ids.
     */
    public String getFoodHabit(String string) {
        if (foodData.size() > 0) {
            return getExist(foodDataSel);
        }
        if (string == null) {
            string = "";
        }
        List<String> pl = Arrays.asList(string.split(SplitTag));
        List<FoodHabit> plans = getAttrsResponse.getFoodHabit();
        StringBuffer buffer = new StringBuffer();
        for (FoodHabit plan : plans) {
            foodData.add(plan.getDescription());
            if (pl.contains(plan.getFood_habit_id() + "")) {
                buffer.append(plan.getDescription() + AppendTag);
                foodDataSel.add(plan.getDescription());
            }
        }
        if (isEmpty(string, buffer)) return "";
        return buffer.delete(buffer.length() - AppendTag.length(), buffer.length()).toString();
    }

    public GetAttrsResponse getGetAttrsResponse() {
        return getAttrsResponse;
    }

    /**
     * Prefers the loaded client's primary photo, then the login's profile URL, and otherwise
     * returns "".
     */
    public String getHeadicon() {
        if (me != null) {
            return me.getPrimary_photo();
        }
        if (login != null) {
            return login.getProfileUrl();
        }
        return "";
    }

    /**
     * With 150 and 190 stored this gives "150cm-190"; if either key is missing it returns null,
     * not "".
     */
    public String getHeight() {
        if (mapData.containsKey("height_min") && mapData.containsKey("height_max")) {
            return mapData.get("height_min") + "cm-" + mapData.get("height_max");
        } else {
            return null;
        }
    }

    /**
     * Takes a single income id rather than a list, and caches the full income list the same way.
     * Only the first description whose id equals income is selected and returned; with no match
     * the result is "" and the selection stays empty.
     */
    public String getIncoming(int income, int position) {
        if (incomeData.size() > 0) {
            return getExist(incomeDataSel);
        }
        String val = "";
        for (Incoming incoming : getAttrsResponse.getAnnualIncome()) {
            incomeData.add(incoming.getDescription());
            if (incoming.getAnnual_income_id() == income) {
                // Guards against adding a second description when the server list repeats an id.
                if (TextUtils.isEmpty(val)) {
                    incomeDataSel.add(incoming.getDescription());
                    val = incoming.getDescription();
                }
            }
        }
        return val;
    }

    public Map<String, String> getMapData() {
        return mapData;
    }

    /**
     * Needs me to be set, and gives the opposite of its gender: "f" for "m", and "m" for any other
     * value.
     */
    public String getMatchGender() {
        if (getMe().getGender().equals("m")) {
            return "f";
        }
        return "m";
    }

    public Client getMe() {
        return me;
    }

    public int getMemberId() {
        if (me == null) return 1;
        return me.getMembership_level_id();
    }

    /**
     * Same fill-once pattern as getChildPlans, over nationality ids, stored in nations and
     * nationsSel.
     */
    public String getNations(String string) {
        if (nations.size() > 0) {
            return getExist(nationsSel);
        }
        if (string == null) {
            string = "";
        }
        List<String> pl = Arrays.asList(string.split(SplitTag));
        List<Nation> plans = getAttrsResponse.getNationality();
        StringBuffer buffer = new StringBuffer();
        for (Nation plan : plans) {
            nations.add(plan.getDescription());
            if (pl.contains(plan.getNationality_id() + "")) {
                buffer.append(plan.getDescription() + AppendTag);
                nationsSel.add(plan.getDescription());
            }
        }
        if (isEmpty(string, buffer)) return "";
        return buffer.delete(buffer.length() - AppendTag.length(), buffer.length()).toString();
    }

    /**
     * Same fill-once pattern as getChildPlans, over relationship status ids.
     */
    public String getRelation(String string) {
        if (relation.size() > 0) {
            return getExist(relationSel);
        }
        if (string == null) {
            string = "";
        }
        List<String> pl = Arrays.asList(string.split(SplitTag));
        List<RelationshipStatus> plans = getAttrsResponse.getRelationshipStatus();
        StringBuffer buffer = new StringBuffer();
        for (RelationshipStatus plan : plans) {
            relation.add(plan.getDescription());
            if (pl.contains(plan.getRelationship_status_id() + "")) {
                buffer.append(plan.getDescription() + AppendTag);
                relationSel.add(plan.getDescription());
            }
        }
        if (isEmpty(string, buffer)) return "";
        return buffer.delete(buffer.length() - AppendTag.length(), buffer.length()).toString();
    }

    /**
     * Same fill-once pattern, over religion ids.
     */
    public String getReligion(String string) {
        if (religionData.size() > 0) {
            return getExist(religionDataSel);
        }
        if (string == null) {
            string = "";
        }
        List<String> pl = Arrays.asList(string.split(SplitTag));
        List<Religion> plans = getAttrsResponse.getReligion();
        StringBuffer buffer = new StringBuffer();
        for (Religion plan : plans) {
            religionData.add(plan.getDescription());
            if (pl.contains(plan.getReligion_id() + "")) {
                religionDataSel.add(plan.getDescription());
                buffer.append(plan.getDescription() + AppendTag);
            }
        }
        if (isEmpty(string, buffer)) return "";
        return buffer.delete(buffer.length() - AppendTag.length(), buffer.length()).toString();
    }

    public Requirement getRequirement() {
        return requirement;
    }

    /**
     * Live selected list for a key, the same object the getX methods append to, so edits here
     * change what later getX calls return; unknown keys get a throwaway empty list.
     */
    public List<String> getSelectedAttr(int stringValue) {
        switch (stringValue) {
            case R.string.education:
                return eduDataSel;
            case R.string.eth:
                return ethDataSel;
            case R.string.gender:
                return genderDataSel;
            case R.string.child:
                return childDataSel;
            case R.string.child_plan:
                return planDataSel;
            case R.string.incoming:
                return incomeDataSel;
            case R.string.religion:
                return religionDataSel;
            case R.string.smoke:
                return smokeDataSel;
            case R.string.drink:
                return drinkDataSel;
            case R.string.eat:
                return foodDataSel;
            case R.string.relation:
                return relationSel;
            case R.string.filter6:
                return nationsSel;
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Same fill-once pattern as getChildPlans, over smoking ids.
     */
    public String getSmoke(String string) {
        if (smokeData.size() > 0) {
            return getExist(smokeDataSel);
        }
        if (string == null) {
            string = "";
        }
        List<String> pl = Arrays.asList(string.split(SplitTag));
        List<Smoke> plans = getAttrsResponse.getSmoking();
        StringBuffer buffer = new StringBuffer();
        for (Smoke plan : plans) {
            smokeData.add(plan.getDescription());
            if (pl.contains(plan.getSmoking_id() + "")) {
                buffer.append(plan.getDescription() + AppendTag);
                smokeDataSel.add(plan.getDescription());
            }
        }
        if (isEmpty(string, buffer)) return "";
        return buffer.delete(buffer.length() - AppendTag.length(), buffer.length()).toString();
    }

    public String getToken() {
        return token;
    }

    /**
     * Stores or replaces one filter value; setSwitch writes through here.
     */
    public void save(String key, String value) {
        mapData.remove(key);
        mapData.put(key, value);
    }

    /**
     * Stores both age bounds as decimal strings, e.g. 25 and 40 become "25" and "40"; no check
     * that min is at most max.
     */
    public void setAge(int min, int max) {
        mapData.remove("age_range_min");
        mapData.remove("age_range_max");
        mapData.put("age_range_min", min + "");
        mapData.put("age_range_max", max + "");
    }

    /**
     * Stores a comma-separated id string under the filter key for the attribute. Unknown keys are
     * ignored, and the cached description lists are not touched.
     */
    public void setAttrSel(int stringValue, String stringMap) {
        switch (stringValue) {
            case R.string.filter6:
                mapData.remove("nationality_ids");
                mapData.put("nationality_ids", stringMap);
                break;
            case R.string.eth:
                mapData.remove("ethnicity_ids");
                mapData.put("ethnicity_ids", stringMap);
                break;
            case R.string.gender:
                // The value is a picker position: "0" (woman, first in genderData) becomes "f",
                // and anything else becomes "m". A null value throws here.
                if (stringMap.equals("0")) {
                    stringMap = "f";
                } else {
                    stringMap = "m";
                }
                getInstance().setGender(stringMap);
                break;
            case R.string.child:
                mapData.remove("child_status_ids");
                mapData.put("child_status_ids", stringMap);
                break;
            case R.string.child_plan:
                mapData.remove("child_plans_ids");
                mapData.put("child_plans_ids", stringMap);
                break;
            case R.string.education:
                mapData.remove("min_education_level_id");
                mapData.put("min_education_level_id", stringMap);
                break;
            case R.string.incoming:
                mapData.remove("annual_income_min_id");
                mapData.put("annual_income_min_id", stringMap);
                break;
            case R.string.religion:
                mapData.remove("religion_ids");
                mapData.put("religion_ids", stringMap);
                break;
            case R.string.smoke:
                mapData.remove("smoking_ids");
                mapData.put("smoking_ids", stringMap);
                break;
            case R.string.drink:
                mapData.remove("drinking_ids");
                mapData.put("drinking_ids", stringMap);
                break;
            case R.string.eat:
                mapData.remove("food_habit_ids");
                mapData.put("food_habit_ids", stringMap);
                break;
            case R.string.relation:
                mapData.remove("relationship_status_ids");
                mapData.put("relationship_status_ids", stringMap);
                break;
        }
    }

    /**
     * Setting a date clears the match and elite. The nested setters only cascade for non-null
     * values, so passing null here stops the chain and the mutual clearing cannot recurse forever.
     */
    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
        if (currentDate != null){
            setCurrentMatch(null);
            setCurrentElite(null);
        }
    }

    public void setCurrentElite(ElitesResponse.Client currentElite) {
        this.currentElite = currentElite;
        if (currentElite != null){
            setCurrentDate(null);
            setCurrentMatch(null);
        }
    }

    public void setCurrentMatch(Match currentMatch) {
        this.currentMatch = currentMatch;
        if (currentMatch != null){
            setCurrentDate(null);
            setCurrentElite(null);
        }
    }

    /**
     * Clears the date and match, but leaves currentElite as it is, and no other setter clears
     * currentMatchesBean.
     */
    public void setCurrentMatchesBean(SearchResponse.MatchesBean currentMatchesBean) {
        this.currentMatchesBean = currentMatchesBean;
        if (currentMatchesBean != null) {
            setCurrentDate(null);
            setCurrentMatch(null);
        }
    }

    /**
     * Stores the letter and a numeric id: "f" gives gender_id "2", and any other value gives "1".
     * gender must be non-null.
     */
    public void setGender(String gender) {
        mapData.remove("gender");
        mapData.put("gender", gender);
        if (gender.equals("f")) {
            mapData.put("gender_id", "2");
        } else {
            mapData.put("gender_id", "1");
        }
    }

    public void setGenderSel(String string) {

    }

    public void setGetAttrsResponse(GetAttrsResponse getAttrsResponse) {
        this.getAttrsResponse = getAttrsResponse;
    }

    /**
     * Stores both height bounds as decimal strings, which getHeight and setHeightSeek read back.
     */
    public void setHeight(int min, int max) {
        mapData.remove("height_min");
        mapData.remove("height_max");
        mapData.put("height_min", min + "");
        mapData.put("height_max", max + "");
    }

    /**
     * Needs both height keys present and numeric; a missing key passes null to Integer.valueOf,
     * which throws NumberFormatException.
     */
    public void setHeightSeek(RangeSeekBar seekBar) {
        seekBar.setProgress(
                Integer.valueOf(mapData.get("height_min")),
                Integer.valueOf(mapData.get("height_max")));
    }

    /**
     * Ignores null so the current client is never cleared. When the new client has no store, the
     * previous one's store is copied onto it before it replaces me.
     */
    public void setMe(Client me) {
        if (me != null) {
            if (me.getStore() == null && this.me != null) {
                me.setStore(this.me.getStore());
            }
            this.me = me;
        }
    }

    public void setRequirement(Requirement requirement) {
        this.requirement = requirement;
    }

    /**
     * Stores "1" for on and "0" for off under the importance key tied to each switch view id; ids
     * not listed are ignored.
     */
    public void setSwitch(int stringValue, boolean mapvale) {
        String val = "0";
        if (mapvale) {
            val = "1";
        }
        switch (stringValue) {
            case R.id.switch_child:
                save("child_status_importance_id", val);
                break;
            case R.id.switch_drink:
                save("drinking_importance_id", val);
                break;
            case R.id.switch_edu:
                save("min_education_level_importance_id", val);
                break;
            case R.id.switch_eth:
                save("ethnicity_importance_id", val);
                break;
            case R.id.switch_food:
                save("food_habit_importance_id", val);
                break;
            case R.id.switch_height:
                save("height_importance_id", val);
                break;
            case R.id.switch_income:
                save("annual_income_importance_id", val);
                break;
            case R.id.switch_nation:
                save("nationality_importance_id", val);
                break;
            case R.id.switch_plan:
                save("child_plans_importance_id", val);
                break;
            case R.id.switch_relation:
                save("relationship_status_importance_id", val);
                break;
            case R.id.switch_religion:
                save("religion_importance_id", val);
                break;
            case R.id.switch_smoke:
                save("smoking_importance_id", val);
                break;
            case R.id.switch_verified:
                save("must_be_verified", val);
                break;
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns true when no client is loaded or the membership level is 0, 1 or 2, and false for -1
     * or below and for 3 or above.
     */
    public boolean showMembershipCarousel() {
        if (me != null) {
            int memberId = me.getMembership_level_id();
            if (memberId <= -1 || memberId >= 3) {
                return false;
            }
        }
        return true;
    }

}
