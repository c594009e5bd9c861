/*
 * Maps a numeric request type to a full endpoint address by appending a path to the shared API
 * base; HttpJsonRusult passes its fixed numbers here for every call.
 */
package com.fenrevik.project.utils;

public class StringUrl {
    /**
     * Public and non-final, so any code may replace the base, and each getStringUrl call reads its
     * current value.
     */
    public static String API = "https://recipes-api.example/";

    public static String getStringUrl(int type){
        // Returned unchanged for any type without a case, e.g. 0 or 23.
        String url = "";
        // Types 1 to 22 run without gaps, and each case must agree with the number HttpJsonRusult
        // uses for the matching call.
        switch (type){
            case 1:
                url = API+"index.php/api/food/index";
                break;
            case 2:
                url = API+"index.php/api/food/food_list";
                break;
            case 3:
                url = API+"index.php/api/food/cover_lst";
                break;
            case 4:
                url = API+"index.php/api/food/findpage";
                break;
            case 5:
                url = API+"index.php/api/food/searchlst";
                break;
            case 6:
                url = API+"index.php/api/food/foodlst";
                break;
            case 7:
                url = API+"index.php/api/food/food_detail";
                break;
            case 8:
                url = API+"index.php/api/food/forward";
                break;
            case 9:
                url = API+"index.php/api/food/collect";
                break;
            case 10:
                url = API+"index.php/api/food/collectlst";
                break;
            case 11:
                url = API+"index.php/api/food/review";
                break;
            case 12:
                url = API+"index.php/api/food/reviewlst";
                break;
            case 13:
                url = API+"index.php/api/food/user_login";
                break;
            case 14:
                url = API+"index.php/api/food/user_info";
                break;
            case 15:
                url = API+"index.php/api/food/user_info_save";
                break;
            case 16:
                url = API+"index.php/api/food/message_new";
                break;
            case 17:
                url = API+"index.php/api/food/feedback";
                break;
            case 18:
                // Unlike the other cases, this one uses query-string routing and ends with an id
                // parameter that has no value.
                url = API+"index.php?g=api&m=food&a=food_details&id=";
                break;
            case 19:
                url = API+"index.php/api/food/search";
                break;
            case 20:
                url = API+"index.php/api/food/review_del";
                break;
            case 21:
                url = API+"index.php/api/food/fabulous_add";
                break;
            case 22:
                url = API+"index.php/api/food/fabulous_del";
                break;
        }

        return url;
    }
}
