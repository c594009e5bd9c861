/*
 * Calls the API directly, without any screen, to check the paging and filtering that the app's
 * lists depend on. list() returns the "result" array of one call.
 */
package com.fenrevik.project;

import static org.junit.Assert.*;

import org.json.JSONArray;
import org.junit.Test;

/** The API replacement's rules the lists rest on: pages of 10, the class filter, the search filter. */
public class RecipesApiRulesTest extends AppTestBase {

    private JSONArray list(String endpoint, String... params) throws Exception {
        return call(endpoint, params).getJSONArray("result");
    }

    @Test
    public void listsComeTenAPage() throws Exception {
        // 10, then a page starting at id 11, then 4, then an empty page: 24 recipes in 10-row
        // pages, and a page past the end is empty rather than refused.
        assertEquals(10, list("food_list", "page", "1").length());
        assertEquals("11", list("food_list", "page", "2").getJSONObject(0).getString("id"));
        assertEquals(4, list("food_list", "page", "3").length());
        assertEquals(0, list("food_list", "page", "4").length());
    }

    @Test
    public void foodlstHoldsOnlyItsClassAndSearchOnlyMatchingNames() throws Exception {
        JSONArray chicken = list("foodlst", "foodclass", "2", "page", "1");
        assertEquals(5, chicken.length());
        for (int i = 0; i < chicken.length(); i++) {
            // Class 2 holds exactly ids 12 to 16, in order.
            assertEquals("" + (12 + i), chicken.getJSONObject(i).getString("id"));
        }
        assertEquals(10, list("searchlst", "title", "鸡", "page", "1").length());
        JSONArray rest = list("searchlst", "title", "鸡", "page", "2");
        assertEquals(1, rest.length());
        assertTrue(rest.getJSONObject(0).getString("content_name").contains("鸡"));
        // A title of one space is trimmed to empty and refused with this error, not answered with
        // every recipe.
        assertEquals("请输入搜索条件", call("searchlst", "title", " ", "page", "1").getString("error"));
    }
}
