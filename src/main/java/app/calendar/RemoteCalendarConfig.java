/*
 * Supplies the calendar's year and its two encoded data texts, taking them from Firebase Remote
 * Config when the active values are usable and from built-in values otherwise. A static
 * initializer sets up the shared remoteConfig instance once and loads in-app defaults by parsing
 * the remote_config_defaults XML resource. loadCalendarData is the entry point: isYearDataValid
 * checks the active values, then either applyRemoteConfig copies them into the static CalendarData
 * fields or useDefaultYearData writes the built-in ones. Both paths then switch currentYear to the
 * device's year when that year is in yearRange, and both end by calling
 * TimeZoneHelper.selectNearestTimeZone.
 */
package app.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.cybeza.gujarati.calendar.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.calendar.panchang.CalendarData;
import app.calendar.panchang.TimeZoneHelper;
import app.calendar.util.CalendarUtils;
import app.holiday.HolidayCalendar;
import app.holiday.LabelTextA;
import app.holiday.LabelTextB;

/**
 * Every member is static; the state it produces lives in CalendarData's static fields and in the
 * shared remoteConfig instance.
 */
public class RemoteCalendarConfig {
    /**
     * Public so other code shares this one configured instance; it is assigned in the static
     * block, which runs before any method here can be called.
     */
    public static FirebaseRemoteConfig remoteConfig;

    static {
        // FirebaseRemoteConfig.getInstance throws IllegalStateException if the default FirebaseApp
        // is not initialised yet, so this class must not be touched before that happens.
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // minimum fetch interval of one hour
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Fetches requested within an hour of the last successful one are answered from the cached
        // values instead of the network.
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        // The returned task is not awaited, so the settings take effect asynchronously.
        remoteConfig.setConfigSettingsAsync(settingsBuilder.build());

        // read the <entry><key/><value/></entry> pairs of the defaults XML
        Context context = FirebaseApp.getInstance().getApplicationContext();
        // Every value is kept as a String; for a duplicate key, the last entry in the file wins
        // because put overwrites.
        HashMap<String, Object> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            // With no resources, only an error is logged, and the empty map is still passed to
            // setDefaultsAsync below.
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                // Starts from the parser's current event, which is START_DOCUMENT on a fresh
                // parser, and steps with next until END_DOCUMENT.
                int eventType = xml.getEventType();
                // tagName holds the most recently opened element until any closing tag clears it,
                // so text is credited only to the tag that encloses it, and text after a closing
                // tag is ignored.
                String tagName = null;
                String key = null;
                String value = null;
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // Closing an entry commits the pair. Key and value are then reset so that
                        // an incomplete next entry cannot reuse this one's text; for example, an
                        // entry with a key but no value logs a warning and adds nothing.
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        // Text whose enclosing tag is neither key nor value, such as text placed
                        // directly inside entry, only logs a warning and changes nothing.
                        if (tagName.equals("key")) {
                            key = xml.getText();
                        } else if (tagName.equals("value")) {
                            value = xml.getText();
                        } else {
                            Log.w("FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
                xml.close();
            }
        } catch (XmlPullParserException | IOException e) {
            // After a parse error, the pairs collected before it are still passed as defaults
            // below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // store the defaults in the defaults cache
        remoteConfig.setDefaultsAsync(defaults);
    }

    /**
     * Returns true only when year and year_list are both non-empty, the year text occurs in the
     * list, the list splits into at least two comma-separated entries, and the year_data_ values
     * for the first two entries are both non-empty. getString returns an empty string for a key
     * with no active or default value, so any missing key makes the result false. For example, a
     * list "A,B" requires year_data_A and year_data_B; entries past the second are not checked.
     * This check does not confirm that the entries are numbers.
     */
    public static boolean isYearDataValid(FirebaseRemoteConfig remoteConfig) {
        String year_list = remoteConfig.getString("year_list");
        String year = remoteConfig.getString("year");
        if(year_list.isEmpty() || year.isEmpty())
            return false;
        if(!year_list.contains(year))
            return false;

        // split keeps surrounding spaces, so "A, B" produces " B" and the key looked up becomes
        // "year_data_ B".
        String[] yearCodes = year_list.split(",");
        if(yearCodes == null || yearCodes.length < 2)
            return false;
        String data_1 = remoteConfig.getString("year_data_" + yearCodes[0]);
        String data_2 = remoteConfig.getString("year_data_" + yearCodes[1]);
        return !data_1.isEmpty() && !data_2.isEmpty();
    }

    // load calendar data from remote config, falling back to the built-in data
    public static void loadCalendarData() {
        // Any exception is logged to Crashlytics and replaced by the built-in data. One example is
        // a NumberFormatException from applyRemoteConfig when the year or a list entry is not
        // numeric.
        try {
            // applyRemoteConfig must run before HolidayCalendar.loadRemoteHolidays so the refresh
            // sees the new year and texts.
            if(isYearDataValid(remoteConfig)) {
                applyRemoteConfig(remoteConfig);
                HolidayCalendar.loadRemoteHolidays();
                // Starts only after the current values are applied and is not awaited, so whatever
                // it fetches is visible only to later getString calls. No fetch is requested here
                // when the active values fail the check.
                remoteConfig.fetchAndActivate();
            } else {
                useDefaultYearData();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log("Got Exception During RemoteConfig Loading");
            FirebaseCrashlytics.getInstance().recordException(ex);
            useDefaultYearData();
        }
    }

    /**
     * Assumes isYearDataValid has passed: an empty year would throw NumberFormatException, and a
     * one-entry list would throw ArrayIndexOutOfBoundsException.
     */
    public static void applyRemoteConfig(FirebaseRemoteConfig remoteConfig) {
        CalendarData.currentYear = Integer.valueOf(remoteConfig.getString("year"));
        String year_list = remoteConfig.getString("year_list");

        String[] yearCodes = year_list.split(",");

        // yearRange keeps the list's order: primaryText comes from the first entry's year_data_
        // value and fallbackText from the second's.
        CalendarData.yearRange = new int[] {Integer.valueOf(yearCodes[0]), Integer.valueOf(yearCodes[1])};
        CalendarData.primaryText = remoteConfig.getString("year_data_" + yearCodes[0]);
        CalendarData.fallbackText = remoteConfig.getString("year_data_" + yearCodes[1]);

        // switch to this year if it differs and is one of the listed years
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Example: the active year is X and the device year is Y. If Y is one of the two yearRange
        // entries, currentYear becomes Y; otherwise X stays. When X already equals Y, nothing
        // changes.
        if (CalendarData.currentYear != thisYear) {
            boolean thisYearFound = false;
            for (int y : CalendarData.yearRange) {
                if (y == thisYear) {
                    thisYearFound = true;
                    break;
                }
            }
            if (thisYearFound) CalendarData.currentYear = thisYear;
        }

        // Called only after currentYear, yearRange and both texts have their new values.
        TimeZoneHelper.selectNearestTimeZone();
    }

    /**
     * Built-in fallback that reads no remote value and needs no network; it is used whenever the
     * remote values fail the check or loading throws.
     */
    public static void useDefaultYearData() {
        CalendarData.currentYear = 2021;
        CalendarData.yearRange = new int[]{2021, 2020};
        // Each text is concatTwo of a LabelText's toString and a fixed literal. primaryText uses
        // LabelTextA, mirroring applyRemoteConfig, where primaryText belongs to yearRange[0].
        CalendarData.primaryText = CalendarUtils.concatTwo(new LabelTextA().toString(), "37lU9asg8tuhn4R+GPqtwE8CPwz8IPAbgZ/6kR9chMHF4JU/8wP/Sg38NG2EF0EEo6/80o+dwXaIgy8GyqtX9/WqelmvFvDPO/doaFmv7mBo7dXV+7oCgb/X1bpefV9Xn+rqa139kx9bei9BYoNz1Sf460tdLel/eKg6q1ff1NUvdTWnoTd19QOLwO9facU39eqv8CyoFjiqJazaWT5Q2aRUV8W06/XzrIT50m9ZuVC2MAZd7swW5noLK94C7Qq1/Jle+b5efVtXn+vVH+HFrM47GqrO8mxSTCcqu/TyvrpVw3yGNrPvawWs11BlZaG6niq68Oclau8oT0LggCjwC9UXTfVgGJwHzngQ2B1UoDGoW6H6+HsDesPvu8c8YPb2mzzwFW1RVbQi/PEX0KvhKNWQbeaTIVjh2pupIldZR92AwAxQZgRTkTNmUxNwUn+oSty+lYtk8+7GaagR+WnoNwnPEUG6HSCq08BvBojWSMO7DX5PwRcBmmwAL+0Oe16mZvnMA2DcTCegxo16nXe9Wa8LDknc/UTwEMI/dAZTND6sMynUpNQr4UI7ck2W0x5avkTMC8AW7DFywp6TPoIfTuUIDi3JTwsiyD3BFpaumClGu0R2AUyZqaEH7srKvgKhtmN9K3OITRajIgdil0M19jpK3aAlrUQ7sLa4M+SaO+ZYPgffzPtagTjOwVLKOuxy8MXZdd7xEKYvzmaqHE2mfTUcKlCtUL1b73VviH49dx0rCzFsAJ0At1Gp/CZOxjKprqdjb6gGU3jHizOwWXdK6gIVEPfwe3RbTEAi6zLjzQqRrFCqQnW87ErNiP1WIBRjouUewIpguY22pISC+6OoWp7E+y8k/B6Z6CgSsJVngBkz1t6CDBO/dZ5agZY807RDqTyzHw3AcpMRDsy6tFLsGFrWcfWhocAJDXHoN0IJCgkFhTbAMvZDCAcNDgdqkA8L8FUXzJ2VHADsihGIiakXO6Zecd6wpga6/SS5qfoHCKxPTXK/EOTh97fyE/8XAlujhaTamSp6iCaYbTizTZkFP3SQ3hlx1vFTYgXQUR6xm2htLRzazc8dhsr+HzjLPJm05n0NUWmPoBxp82ICLoJgRVnT2gE9iUAAv6lzawA9HAfn0dZMEthtrZkua72nDcem4z6tnkIfdCIxyNEmCrb8oDOlI9EWgSO50t2ZbDl0B2N5XFJynoFRr4g3jhBZnrHvjLIJU00jzrDMJDfDNnSSbRK3ImJXG8mlcbJl47tdG5sQxZauyKynscemvzWtNTe8cbYFzGkfz2qu6UiQktZ6v0hcPlPScl6I3qasdb7lQsie7SPFoyPVYqmMA5k3LSb5GAJnQVFUBinxsBIWEmoAqU3NsjKfcTKDXGhI5C4paUsVE05ZRi45IKdedzlvGamYpHTbsNoJJ3MNk8dhcTIB3xMs5rQWiP95V91+T7ip1Y12NgVwwThLFa8RCveEMEBhRjQiQeDCjfK/I45cxhRp5Rt7S07GxPXUyrR37I2rZCVlVSPT2lMfizMMlFYm3V2HsUGZ1qKA9T8WfwwIttZSt/kkJ6CEDgL2RQglrtW3RbpqnEPYH0tsMmYnKXLkO6Gd9DYfPcqfAJt/1dXbMwfwHsB9qLiXtc5BwjWoM3abiYACXnIoyMXUK7eodjAMgkJPzbj+t36MLloCdwkVa6dKW0oIZHCD7m85wcyxbzs97OkghOXeV0k55RasoXtvHYx+Ti2A5udgaDDAT6GA8kYFVq2lC8jErkotAKyYF9QDWM+SCEVTKaWWTjRdnx5Ns7KHKa10MRuyPtcAQQTRrNd3vJVhHUHNgcUBy++HWAe9DZa5hfne5bAHfeQY/stfuIW3W0ksjrj4/tQQ9q6u/sRBqgCy68iLOkHjAnWyGnigNocfIxEFrr8HQ3VN4cbMh1vzplPX00Egjp8QH2/UJJdAY0QaLALIyMAb2NEMAT5bIm2NHgLHFemY2OkWq3C8/r8ZdSgmmSdSeILPBfRIrB0Ib+941M0W0s4bU+BDJR2vmO3hEHQMEAJaIZY63DQA/5vE/JYUNVjSpMR5bsuGCorSWV6osXT9ZsHoIrU18xYklhYS35M/PxCu3zEh7k7ManIU85Uor7t84xrUhpt6Y+sQFTxS/Zw7nk9FUBeOfcRG6botIQldHz0jo7ebeuNhVuhQGWTNHxrzP3DJZsx/zyoeMv/DqYx8I7Um/c3UzJwOJN0nVuZ08ekx0OMRFeLLg9wHBdwYHUDJNrNddMr4t6+j5bSZK910fCLLC04+cqqAH3/D5Khb32kxvWKqZLaVSInSqIS6yfujPifOzLYVqTkD21OVKGF3alxyt+OSxXGXnFz7b2jiI5UAc6OhKkDDYkppwnUSOkGY3yTmc/5PKfO75G9ywj/cM1i3gB9eUWbMnG6DhprnieMsHGTm3O8z5+5ZmOOgJabXnUHhrm49iNMFJTYzHfH0IWJZJ7LGEte2vCgN3spD+6NC75j9iyfUMW+p9d4wpSa9a9PrN/cOl+x0JNNHKlUj10KPIHnMSJN9lDhDCQ/x8YEZjY0V1vqaw4aXfSucFtT/41S1YIslY9boIIBqOEO4ccxhTQ3gFrXopnTd7c6Tx9BsVoXskQhK5/so3TzT+Y91QoivOwhD62KWMUlpyG0POC6Hkk4jNREfbXZ8tDE+wuiwlk2c2k5Wphwz74YePNmP+WY6xmmqjKy2MpScx3YwkGWOANnINYIta1DdTrWVq9K2yKCY9k3ghwe60w4D3zyQ7qx5NQRoFNMhJwAj1kS9qZgyQwkP8U2V3fQeiHbaIL4F0R6pnhA1PptLwYajQKR9Qiehk7ykgsh6wHXZLhesS3Bv5lA50gyTtrApWSKmU6+xDYr6wGi8td35k8K6dQEY13HVQBXTDMtTqkkdt6AY0cj6hJ/cpRofosIfmmuxPfveKmXXtpT9II2mVB0/nEoq68V/ky2wh9UnMpeGXe5+C9Xv9joDtX94qh+I+QHo2PLiD153NLp67Bzj0pAqllNUPdTeeq/c6ugjCa3ctm55R87cI0em6Rp06zJhYQ9FDxh0depdua5Myy07xqjG7xmUcothroU+6wOyL/hC/HvBvPyGVvtIc7zse+93x3LD4jdfoDM7B1SatK2qgvAjR7VaijzWInIGdE7t3gE7x9N4chMZii4OVl7PcvFvUQE0OnSlMZp18ZSkS4W345oE5fW56dj0NJG9R57Tzb696V9q79XVj7po+MIumz/tCP1Hjqa6mdB3F1qtdkBb2ynGzHQz4J007VAsQ5jrzGAkyxyl5dgkSpKb9G6mmT40HBvK0tzNyLBSK4lvlCO/sSZqxInr3DVySjZ2LqM3O0XD/QEDP5xk3TfEcXjkO81LbTLXoPtg1wZj/R27klnbodzUMAOSreovoewU4vc9fCY3NoeBoUBrtc+GlfNxz9PYMDa9UHjsIsOAhGXots+b5XjohIGULhzwD02J0HYjd6675JTlQbe61XeSTlD3eyozVqdyg4MinsN9NdnJ6AR8CA/0+3o6kemDOI+tHH7w84qbfbNbGcKvEMxgg9cbqCEVcoSS2JlvGQutdiwkAP9fFro/2TzSY5udu3bZa53NvnGPpWsx2rU5mOPaqxHKVz4c3uE1HNUDE9WlD1s6V0tSeD38/4WXPqmEbF7SUXHiGD66kE9LrK1B2eNJZfMsNHJel9Lr6CD6Mr/pTMc9aei1QJMFDjb0xiuss7Sui53bONnGegcjG6c6kHPL01j0QX9L9lNd/cpEKkdjc84uX5WYIfye59BXJUYgFQFwWIGcwuKQokZsZWKROZJpjBx+gMPnA2YoCIyDD+BLjnDm3Mc8Zq+HUws5fc6Li8ohr1GuefHIR1p2V4zaprOpi+C/");
        // fallbackText uses LabelTextB and matches yearRange[1], in the same way that
        // applyRemoteConfig pairs the second list entry with fallbackText.
        CalendarData.fallbackText = CalendarUtils.concatTwo(new LabelTextB().toString(), "7zs38sQL3G7gxr7r+27Xd3ueG3qu57mJG7uR67veqe+djk/chRt4Hd9zL8TY7SVd/9QLYObk1Vg49WZdb26/qDcPTseh/ysYgv/vnbp6rKu7evPPutrWm2/q6n1dfaqrf4PMCtY4X4DEA85V7+HXx7pa019YVL2uN1/W1c91taSht3X1LYv8VFcbkIcTedZxunyc19lYpLOpuBIjEEjMfOzL+XRWzmciPXfELJ2KUS6meDcj6JMg7m5tzmNT1I0e7HlGAfLCWgFw5dXnFLABmaMUAP//Qju+rTd/h7VwLlsTobejiYtyPnBGGdx1DII9y4Dy/AWcZcsGBJss1RUe+Eordcof6ZGP9earuvpQb/4MD+bj3NBQZWk2G4lrkWcLVJh5XiJ1aOk65pPmIp2WYuCIcgA/z0HG71gXiuR9ypkoF3ARdRuEpFuCodlu0my+NUY3RHwnvhsQvvseQjz23IiA7hPWu57bB80g4EM4HoLeQ9Br21agiCUqQupmw+p6Gt+/3bafUMtVRdvBj78xxPVtAOIeKWKWg34vnYUoM5GeSaz3jGDiS8FWrIdGMCBBwrp5ilw8yIdOKhbZwgFtX81nYJXIEut78hlX4k02cBbDAdNDC/RIAG1pDcZy1awUs6naXu5uy0UsR9i8Zy7dovILdhxLBOa+8t+Bio8lFg6tyQQrYtUdYR22rphe+mihuvhYLETugCXS6UiAUN/CopFpo6DBp9JR0oktC8jVsPg8F4VzJsQVat9SvtHOlrXTYO7qJZhrTMnnuczOHAQc2soyKU82OPzq9UJMJ7P5SOS5gIOVYnjtvBnmqEzLzDaGAIYAsMlUuAnpmefE5bxwcjGew677PuDVa/g7mNPRmQah1wmsXRRlUGxyXc5gq3TAXkLLSMBPRSnOnPRCLJj3t4wz7dO37AfuDuJufZQ3B+FHJro+EKOi52NYDsEbkefSPiuQDiux3FWX3FUz+OkNewgq5HlkxmIaa3USoNXZBAcWA9apZRW1k31cuZMYZ3kJ1hqAItMp+wst1GUhBdANaHKrNLtsahb494OMcNW/pAs4Srk/E9zh/6/kv/hXMtpowpPnL4cIE5jtWrORnAXdniHfUyJx31KJEUDlO0R34rlBIYkQh41CeBmRWCrgdyBxJzBP7PM595jKzpiohS6NKKoXJbwoZaM683KWFQCMklAiB4ld/HATncQYaC4W6RQOgrR00XOwRqW+9rls7ze5FuWMY7xeGe4ehuTEG8lnLRXI/eVBshTuecHIu28gr+JAfhh5x6WojxRIlrQRiP+1eeTRkBmvj+w3LgZQQiQuEIlaiEEE2Uzfx4QGnENE/iGg5N1TyU2ivIRnOYoAnESffIT1DDT2AgT0EyDD6O+4kR1xdA+UaGj5vk/ytkxBOUZsZJKGTIrbpFNyRloo3tuIQh/5HoMbFmp3WGZ7nqSk3gBnd39xnc0yQpdvwaZFhrFl2akhMxBFBiguyCEaQ7EU2f5G8lZmhu8cckoQNP5TV9+9tpjjAFxzwUmUUTBYjXJmqr30cM9jTSiqQXxUUWvDCL+zfOtte9RinFeEa0ojnpEzKe+EofATr2Ana2Dg2dCyMiLLcaJayXEau/EqFBDOpMTYDcmSZTOzK6VKsGNWkp81xiARcrO3rBvbzVbHVznpdAh+hTIlQyA+zyWAC8GxGI4sK6XoX6kAMvZl89p64gu11zpAG+lB+yfa3Gvbocn/P2fu6ii3dlNXf5E1iToJOgx2U3qIIMttBXBUPfJVkfJS2kVxOhNQCdYHfxGCg+qRg4LEEbIPMXbAbbN/MlsHp72Gf5K/x7m45CJIyXZZFlwSMfVKzDLyOokRAfeFIoCtFOyJmWEOAETvpUV6vtyF8XVBJ4rMfMLzTyRRV5Mz8kXGeLiEay6tRd6FT3DmUEVRyoJLyfgsw1lqLiBoL7ISXCQXTvpKHkoRFFacQdh1qxXuGA7glL7jQPdwbIr1qMrVT8R+VS5pBeKBOKUySpNj/Y5lr9izbbvjIK4hWxme50MoSQv4k5EPMPqUC1W4H2H6O7WNFLBSCuYHJvXr36HRYSzlKWs2uhq2nfjMrTRPdWJq27KZt6wOGHJzlBXfkv22/Js5nppKjPDaMyNkPy9oZiFcqDC5A6u50gNjeODZ9koUe8vgNHmiZaHlgHCJ7E4gBRwIv5CMFmh6ollq1TcJ9YPMUMRrlYkrVX+9J6tLJL/juAb//AMjtCpq5uX8ghmZWrVQQu4DzyGustFkxOFbSwQswQn23nGJualVRSXS2rLS3FqV51Ja+xvZAkVY3jAw1sfG7QeaeEfRYalPCYCEWmBOkc1GQZfvcqClYezjodq5o5FaFVYiCfiwT8D7FyGgZfqAHgf13ExcO+DdS+pY6Gmfp9v4aazhMXrA3rPhpQ7uSTtpQ0uqp81YNcy4PmzGu2fkXt9R1fLApNXHiGxrqYaAnqXbJbvU1a1/YmxMfYWYOXugZ663A1LGHNLM82louqPAUI5xj0YPBzis/VwT+ej3Ng5eFo1/w3o8rtXyPysdB8WtGeFGKXSOQwg3BvbouAVbuAnm1QtFE6M0elwrWs3JWUaHwFwWWJ6bQcapwBsfjDhaqqctId8IbK03GvuWuD+2Oq50JqkfHdvKV+FBz0qAJWYE7/NUMQyRSPf4sQbGCjjiN1mRpZbgNDocdjqBkYRkMbJrLqoBcwK9lkkaMuNyPjJ9MVgymJ8xJ8y1m9te5GCYcp5zKNFyEcpRJWjGQjnmex1bkwFtqbwtonHd4BOhk/z+lsui9TP8zwf9FqprHcKX95Jds1k2pa6ZMZ+ebyObsY+5y3a/enuZJpllZMglbWuMRTlPMeMudsVCFmvjpFGA3KqVcCgt88DIvEOtGpWcjBbKTttnGOm/pA0s0FXn6VzVm9F+nNCzyA7ZqTlXtIORRl2nG9Shyvu6+AJZNafDJ4OIUQXo9US2W8519RVa5pCvAZhB5ga7QmV2Jnu0tp4jEmrNrqxc+ifZvZDZ4beyQXDsW1qVTk93NB7QUf6oX2ZVHEEYwR9Uz/AjPhF/r9j4X9J272iO9310/nCIF7+9q8E0HVOq1LesLXXbzlIt1mXtHjjN3QuFRP04SCd3LC5Gg+HZWFCWp4VCFposBtgXGlD2bluBp5sUXjC0Cs3h8GDGp6W6nr79UicEKyshYLi1wus5nP6eHa8qZCrF7EIxO9wPqHo2ZLIlZiQgeai1s/JPzmAyucBOSCeytMFLQjOCF8c6UPsDDsMcgBOVT/blhyTBZ/xAoSvBgKw7vJrTuzrrTuAjaO5qor1AoV1FcKK6p4X2DIHdPS10yA2M010feBP1vcoUPzIB746Nkm/J8LDka+UICu2TgqfIVehISrewTOXxDQpTVNgpqPmY47l8K3RNFxwIdwZPLENUcYgr5IW5oQE/VJ4aGC+8anwxszmg+eWxrakHall+0kFPn6NvK14FPT0b8eyhToQSI7PA/Tq+dUEc4xe3gfqeijudKihyp9PnRNQ6EuDXp0ZjTpkigSC05mOat+vlh0Z74F41LqqvZbBHNd5R+rB5TiRDNcpmgDpNwKc91AxQYqglhG5s3dOjexTG5OvdBiV9N4Vo/rWBizuzEAum1F2PLJ2ZZ1WtNKlegiYGN/S49r6CBg3LtEeU6cREFN/wm1LcRrNkyRn8U/beHvt1HX+G9ENd/cK00cdK0JrY7O/0zWBsI0FxSc+GvCQ0I3g1GTP05w2xCRWx+QTryXBh9gtO5QcJegiihMehzDnPrs7mxbDkdNAcmiSUQne+Xdzobxd3tPtgJWY3UuzYvFC1zHFf2S83CuOzH2CWuTVfoDDvtBsZV/USdZHRl3eqXqmXaALMubAz34Z1cxW5qLUCurBigmdeZt02YsKvMcXR8WHvS1IZHLz9vEnPxoy22IyEPBJ1QjMWnH7uW1P15RFXPEYbp97/AQ==");
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        // Same rule as in applyRemoteConfig: the device year replaces currentYear only when it is
        // one of the two built-in years; otherwise the fixed year stays.
        if (CalendarData.currentYear != thisYear) {
            boolean thisYearFound = false;
            for (int y : CalendarData.yearRange) {
                if (y == thisYear) {
                    thisYearFound = true;
                    break;
                }
            }
            if (thisYearFound) CalendarData.currentYear = thisYear;
        }
        // Ends the same way as applyRemoteConfig, after all four CalendarData fields are set.
        TimeZoneHelper.selectNearestTimeZone();
    }
}
