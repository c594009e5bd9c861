/*
 * Builds form parameters for each backend call and posts them through the HttpManager singleton to
 * the address StringUrl.getStringUrl returns for a fixed type number. Each method returns right
 * after posting. The outcome comes back through the caller's OnHttpResponseListener, tagged with
 * the requestCode the caller chose, so callers sharing one listener tell replies apart by that
 * code. The type numbers 1 to 22 used here must match the cases in StringUrl. Parameter keys are
 * the server's field names and differ between calls.
 */
package com.fenrevik.project.utils;

import android.content.Context;

import com.fenrevik.project.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.bean.Parameter;
import zuo.biao.library.manager.HttpManager;

/**
 * json数据请求类
 */
public class HttpJsonRusult {
    /**
     * 首页
     */
    public static void httpFoodIndex(Context context, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        // Posts an empty parameter list, so only the type 1 address identifies the request.
        List<Parameter> mparams = new ArrayList<Parameter>();
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(1), requestCode, onHttpResponseListener);
    }

    /**
     * 分类主页
     */
    public static void httpFoodFood_List(Context context, String pagenum, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        // The page number is passed as a string, e.g. "1" for the first page.
        mparams.add(new Parameter("page", pagenum));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(2), requestCode, onHttpResponseListener);
    }

    /**
     * 封面列表
     */
    public static void httpFoodCover_Lst(Context context, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        // Empty body; only type 3 tells this call apart.
        List<Parameter> mparams = new ArrayList<Parameter>();
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(3), requestCode, onHttpResponseListener);
    }

    /**
     * 发现首页
     */
    public static void httpFoodFindPage(Context context, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        // As with the home call, only the type 4 address distinguishes this request.
        List<Parameter> mparams = new ArrayList<Parameter>();
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(4), requestCode, onHttpResponseListener);
    }

    /**
     * 发现搜索列表
     */
    public static void httpFoodFindSearchLst(Context context, String title, String pagenum, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        // Both the search title and the page go in the body; an empty title is sent as it is.
        mparams.add(new Parameter("title", title));
        mparams.add(new Parameter("page", pagenum));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(5), requestCode, onHttpResponseListener);
    }

    /**
     * 分类的菜品列表
     */
    public static void httpFoodFoodLst(Context context, String foodclass, String pagenum, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        // foodclass selects the category whose dishes are paged.
        mparams.add(new Parameter("foodclass", foodclass));
        mparams.add(new Parameter("page", pagenum));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(6), requestCode, onHttpResponseListener);

    }

    /**
     * 菜详情
     */
    public static void httpFoodFood_Detail(Context context, String id, String user_id, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        // Context is used only here and in the login call, to create a loading dialog before the
        // request is sent; the other methods ignore it.
        LoadingDialog.createDialog(context);
        List<Parameter> mparams = new ArrayList<Parameter>();
        mparams.add(new Parameter("id", id));
        // The user id goes under the key uid here, while most other calls use user_id.
        mparams.add(new Parameter("uid", user_id));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(7), requestCode, onHttpResponseListener);
    }

    /**
     * 转发次数
     */
    public static void httpFoodForward(Context context, String id, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        // Only the dish id is sent; no user id goes with this call.
        mparams.add(new Parameter("id", id));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(8), requestCode, onHttpResponseListener);

    }

    /**
     * 收藏
     */
    public static void httpFoodCollect(Context context, String food_id, String user_id, String type, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        mparams.add(new Parameter("foodid", food_id));
        mparams.add(new Parameter("user_id", user_id));
        // food_id is sent under the key foodid, and type is passed through unchanged.
        mparams.add(new Parameter("type", type));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(9), requestCode, onHttpResponseListener);

    }

    /**
     * 收藏列表
     */
    public static void httpFoodCollectlst(Context context, String user_id, String page, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        mparams.add(new Parameter("user_id", user_id));
        // Pages through the user's collected items, with the page passed as a string.
        mparams.add(new Parameter("page", page));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(10), requestCode, onHttpResponseListener);

    }

    /**
     * 评论
     */
    public static void httpFoodReview(Context context, String food_id, String user_id, String content, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        mparams.add(new Parameter("foodid", food_id));
        mparams.add(new Parameter("user_id", user_id));
        // content is posted as received; this method does no trimming or length check.
        mparams.add(new Parameter("content", content));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(11), requestCode, onHttpResponseListener);

    }

    /**
     * 评论列表
     */
    public static void httpFoodReviewLst(Context context, String food_id, String user_id, String page, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        mparams.add(new Parameter("foodid", food_id));
        mparams.add(new Parameter("user_id", user_id));
        // Sends foodid and user_id along with the page.
        mparams.add(new Parameter("page", page));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(12), requestCode, onHttpResponseListener);
    }

    /**
     * 用户注册登录
     */
    public static void httpFoodUser_Login(Context context, String phone, String code, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        // Creates the loading dialog before sending phone and code.
        LoadingDialog.createDialog(context);
        List<Parameter> mparams = new ArrayList<Parameter>();
        mparams.add(new Parameter("phone", phone));
        mparams.add(new Parameter("code", code));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(13), requestCode, onHttpResponseListener);
    }

    /**
     * 用户信息
     */
    public static void httpFoodUser_Info(Context context, String user_id, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        // Single key, user_id.
        mparams.add(new Parameter("user_id", user_id));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(14), requestCode, onHttpResponseListener);
    }

    /**
     * 用户信息保存
     */
    public static void httpFoodUser_Info_Save(Context context, String user_id, String key_val, String type, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        mparams.add(new Parameter("user_id", user_id));
        // key_val carries the value and type is a code the caller supplies; PopuwindowView sends
        // its trimmed nickname with type "2" and requestCode 100.
        mparams.add(new Parameter("key_val", key_val));
        mparams.add(new Parameter("type", type));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(15), requestCode, onHttpResponseListener);
    }

    /**
     * 消息
     */
    public static void httpFoodMessage(Context context, String phone, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        // Keyed by phone rather than by user id.
        mparams.add(new Parameter("phone", phone));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(16), requestCode, onHttpResponseListener);
    }

    /**
     * 意见反馈
     */
    public static void httpFoodFeedback(Context context, String user_id, String title, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        mparams.add(new Parameter("user_id", user_id));
        // The feedback text goes under the key title.
        mparams.add(new Parameter("title", title));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(17), requestCode, onHttpResponseListener);

    }

    /**
     * 菜品详情页
     */
    public static void httpFoodFood_Details(Context context, String food_id, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        // The type 18 address already ends in an id query parameter with no value; the id is sent
        // in the body instead.
        mparams.add(new Parameter("id", food_id));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(18), requestCode, onHttpResponseListener);
    }

    /**
     * 搜索
     */
    public static void httpFoodSearch(Context context, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        // Posts no parameters at all, not even a keyword.
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(19), requestCode, onHttpResponseListener);
    }

    /**
     * 评论删除
     */
    public static void httpFoodReview_Del(Context context, String food_id, String user_id, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        // food_id is sent under the key id, together with user_id.
        mparams.add(new Parameter("id", food_id));
        mparams.add(new Parameter("user_id", user_id));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(20), requestCode, onHttpResponseListener);

    }

    /**
     * 点赞
     */
    public static void httpFoodFabulous_Add(Context context, String food_id, String user_id, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        // Uses the same keys as the delete call below; only the type number differs, 21 versus 22.
        mparams.add(new Parameter("id", food_id));
        mparams.add(new Parameter("user_id", user_id));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(21), requestCode, onHttpResponseListener);
    }

    /**
     * 取消点赞
     */
    public static void httpFoodFabulous_Del(Context context, String food_id, String user_id, int requestCode, HttpManager.OnHttpResponseListener onHttpResponseListener) {
        List<Parameter> mparams = new ArrayList<Parameter>();
        // Mirrors the add call but posts to type 22.
        mparams.add(new Parameter("id", food_id));
        mparams.add(new Parameter("user_id", user_id));
        HttpManager.getInstance().post(mparams, StringUrl.getStringUrl(22), requestCode, onHttpResponseListener);
    }

}
