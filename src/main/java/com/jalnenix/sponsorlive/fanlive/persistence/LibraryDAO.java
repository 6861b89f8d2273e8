package com.jalnenix.sponsorlive.fanlive.persistence;

import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.jalnenix.sponsorlive.fanlive.persistence.model.BaseModel;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Country;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Post;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserBadge;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserTeam;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserTournament;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Access to the data stored locally
 */
@EBean(scope = EBean.Scope.Singleton)
public class LibraryDAO {


    /**
     * This method returns the stored user, or null on failure
     */
    public User getUser() {
        // Stays null both when no user is stored and when the query throws, so callers cannot tell
        // these apart.
        User user = null;
        try {
            user = new Select().from(User.class).executeSingle();

        } catch (Exception e) {

        }

        return user;
    }

    /**
     * This method returns the list of posts stored locally
     */
    public List<Post> getPublicPost() {
        List<Post> list;
        try {
            list = new Select().from(Post.class).execute();

        } catch (Exception c) {
            // On a failed query an empty list is returned, so callers can iterate without a null
            // check.
            list = new ArrayList<Post>();

        }

        return list;
    }

    /**
     * This method returns the list of user badges stored locally
     */

    public List<UserBadge> getUserBadgeList() {
        List<UserBadge> list;
        try {
            list = new Select().from(UserBadge.class).execute();

        } catch (Exception c) {
            list = new ArrayList<UserBadge>();

        }

        return list;
    }
    /**
     * Unlike the other list getters, this returns null, not an empty list, when the query throws.
     */
    public List<Country> getCountryList() {
        List<Country> list = null;
        try {
            new ArrayList<Country>();
            Log.i("","" +new Select().from(Country.class).execute());
            list = new Select().from(Country.class).execute();

        } catch (Exception c) {

        }

        return list;
    }
    /**
     * Deletes every row of the given model; errors are caught and dropped, so the caller is not
     * told whether anything was removed.
     */
    public void clear(Class c){
        try {
            new Delete().from(c).execute();
        }catch (Exception e){

        }

    }
    /**
     * No catch here: a failed delete throws to the caller.
     */
    public void clearBadge(){
        new Delete().from(UserBadge.class).execute();
    }
    public <T extends BaseModel> List<BaseModel> getAll(Class<T> obj) {
        return new Select().from(obj).execute();
    }
    /**
     * No order is given, so pages follow the table's default row order; offset 20 with limit 10
     * returns rows 21 to 30.
     */
    public <T extends BaseModel> List<BaseModel> getAll(Class<T> obj, int offset,int limit) {
        return new Select().from(obj).offset(offset).limit(limit).execute();
    }

    /**
     * Counts by loading every row of the model.
     */
    public int getCount(Class c){
       return new Select().from(c).execute().size();
    }
    /**
     * This method returns the single stored object of the given model matching a field value
     *
     * @param obj       wanted model class
     * @param fieldName column name
     * @param value     value of the column
     */
    public <T extends BaseModel> T get(Class<T> obj, String fieldName, Object value) {
        // fieldName is pasted into the SQL, so it must be a column name from code; only value is
        // bound. Returns null when no row matches and a single row when several do.
        return new Select().from(obj)
                .where(fieldName.concat(" = ?"), value)
                .executeSingle();
    }

    /**
     * This method returns the single stored object of the given model matching the value
     *
     * @param obj wanted model class
     * @param ID  value looked up
     */
    public <T extends BaseModel> T get(Class<T> obj, Integer ID) {

        return get(obj, "Id", ID);
    }

    /**
     * This method returns the stored objects of the given model matching a field value
     *
     * @param obj       wanted model class
     * @param fieldName column name
     * @param value     value of the column
     */
    public <T extends BaseModel> List<BaseModel> getAll(Class<T> obj, String fieldName, Object value) {

        // Returns every match; an empty result becomes an empty list, never null.
        List<BaseModel> listModels = new Select().from(obj)
                .where(fieldName.concat(" = ?"), value)
                .execute();
        if (listModels == null) {
            listModels = new ArrayList<BaseModel>();
        }

        return listModels;
    }

    /**
     * The table is aliased by its simple class name so the name column can be qualified. name must
     * not be null, since concat throws on null, and % or _ inside it act as wildcards. Example:
     * "par" becomes "%par%" and matches "Paris", as SQLite LIKE ignores ASCII case. Rows are
     * sorted by name before offset and limit pick the page.
     */
    public <T extends BaseModel> List<BaseModel> get(Class<T> obj,String name,int offset,int limit) {
        return new Select().from(obj)
                .offset(offset)
                .limit(limit)
                .as(obj.getSimpleName())
                .where(obj.getSimpleName().concat(".name LIKE ?"), "%".concat(name).concat("%"))

                .orderBy(obj.getSimpleName().concat(".name"))
                .execute();

    }


    /**
     * This method returns the stored objects of the given model matching two field values
     *
     * @param obj         wanted model class
     * @param fieldName1  first column name
     * @param fieldName2  second column name
     * @param value1      value of the first column
     * @param value2      value of the second column
     * @param orderColumn order clause
     */
    public <T extends BaseModel> List<BaseModel> getAll(Class<T> obj, String fieldName1, String fieldName2, Object value1, Object value2, String orderColumn) {

        // orderColumn is used as raw ORDER BY text, for example "name DESC"; both field names are
        // pasted into the SQL as in get.
        List<BaseModel> listModels = new Select().from(obj)
                .where(fieldName1.concat(" = ?"), value1)
                .and(fieldName2.concat(" = ?"), value2).orderBy(orderColumn)
                .execute();
        if (listModels == null) {
            listModels = new ArrayList<BaseModel>();
        }

        return listModels;
    }


    /**
     * This method returns the stored objects of the given model matching two field values
     *
     * @param obj        wanted model class
     * @param fieldName1 first column name
     * @param fieldName2 second column name
     * @param value1     value of the first column
     * @param value2     value of the second column
     */
    public <T extends BaseModel> List<BaseModel> getAll(Class<T> obj, String fieldName1, String fieldName2, Object value1, Object value2) {

        List<BaseModel> listModels = new Select().from(obj)
                .where(fieldName1.concat(" = ?"), value1)
                .and(fieldName2.concat(" = ?"), value2)
                .execute();
        if (listModels == null) {
            listModels = new ArrayList<BaseModel>();
        }

        return listModels;
    }

    /**
     * This method returns the stored objects of the given model matching a field value,
     * ordered by a specific column
     *
     * @param obj         wanted model class
     * @param fieldName   column name
     * @param value       value of the column
     * @param orderColumn order clause
     */
    public <T extends BaseModel> List<BaseModel> getAll(Class<T> obj, String fieldName, Object value, String orderColumn) {
        List<BaseModel> listModels = new Select().from(obj)
                .where(fieldName.concat(" = ?"), value)
                .orderBy(orderColumn)
                .execute();


        if (listModels == null) {
            listModels = new ArrayList<BaseModel>();
        }


        return listModels;
    }


    /**
     * This method deletes all stored user data in one transaction
     */
    public void clearUserData() {
        // The four tables are cleared in one transaction; setTransactionSuccessful must run before
        // endTransaction, or all deletes are rolled back together.
        ActiveAndroid.beginTransaction();
        new Delete().from(User.class).execute();
        new Delete().from(UserTeam.class).execute();
        new Delete().from(UserBadge.class).execute();
        new Delete().from(UserTournament.class).execute();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }


}
