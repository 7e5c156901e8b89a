/*
 * Declares the backend's REST calls as a Retrofit interface. login posts credentials in its body,
 * and every other call identifies the caller through the x-session, x-custid, x-workstation and
 * x-deviceid headers. Each method returns void and runs asynchronously, handing the parsed result
 * or the failure to its Callback. Paths are relative to the endpoint that RestClient picks, so the
 * same interface serves both the local and the cloud URL.
 */
package com.valridex.kitchen_monitor.connectivity;

import com.valridex.kitchen_monitor.modules.GetOrdersResult;
import com.valridex.kitchen_monitor.modules.GetWorkstaionResult;
import com.valridex.kitchen_monitor.modules.ItemDonePost;
import com.valridex.kitchen_monitor.modules.ItemDoneResult;
import com.valridex.kitchen_monitor.modules.LoginPost;
import com.valridex.kitchen_monitor.modules.LoginResult;
import com.valridex.kitchen_monitor.modules.Meta;
import com.valridex.kitchen_monitor.modules.OrderDoneResult;
import com.valridex.kitchen_monitor.modules.SaveWorkstationDataPost;
import com.valridex.kitchen_monitor.modules.SaveWorkstationDataResult;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * CMS API access interface.
 */
public interface CMSService {

    /**
     * The only call sent without the identifying headers; the LoginPost body alone carries the
     * request.
     */
    @POST("/Auth/LoginKitchenMonitor")
    void login(@Body LoginPost body, Callback<LoginResult> callback);

    @GET("/Auth/LogoutKitchenMonitor")
    void logout(@Header("x-session") String session,
                @Header("x-custid") int custId,
                @Header("x-workstation") int workstation,
                @Header("x-deviceid") String deviceId,
                Callback<Meta> callback);

    @POST("/KitchenMonitor/SaveWorkstationData")
    void saveWorkstationData(@Body SaveWorkstationDataPost body,
                             @Header("x-session") String session,
                             @Header("x-custid") int custId,
                             @Header("x-workstation") int workstation,
                             @Header("x-deviceid") String deviceId,
                             Callback<SaveWorkstationDataResult> callback);

    @GET("/KitchenMonitor/GetWorkstationData")
    void getWorkStationData(@Header("x-session") String session,
                        @Header("x-custid") int custId,
                        @Header("x-workstation") int workstation,
                        @Header("x-deviceid") String deviceId,
                        Callback<GetWorkstaionResult> callback);

    /**
     * done goes into the query string, so done=0 requests /KitchenMonitor/GetOrders?done=0.
     */
    @GET("/KitchenMonitor/GetOrders")
    void getWorkStationOrders(@Header("x-session") String session,
                             @Header("x-custid") int custId,
                             @Header("x-workstation") int workstation,
                             @Header("x-deviceid") String deviceId,
                             @Query("done") int done,
                             Callback<GetOrdersResult> callback);

    /**
     * Marks an order done through a GET, where done_type, id and done become the query string
     * ?done_type=...&id=...&done=....
     */
    @GET("/KitchenMonitor/OrderDone")
    void orderDone(@Header("x-session") String session,
                        @Header("x-custid") int custId,
                        @Header("x-workstation") int workstation,
                        @Header("x-deviceid") String deviceId,
                        @Query("done_type") String done_type,
                        @Query("id") String id,
                        @Query("done") int done,
                        Callback<OrderDoneResult> callback);


    /**
     * Shares the /KitchenMonitor/OrderDone path with orderDone but uses POST with an ItemDonePost
     * body, so only done_type stays in the query string.
     */
    @POST("/KitchenMonitor/OrderDone")
    void itemDone(@Body ItemDonePost body,
                        @Header("x-session") String session,
                        @Header("x-custid") int custId,
                        @Header("x-workstation") int workstation,
                        @Header("x-deviceid") String deviceId,
                        @Query("done_type") String done_type,
                        Callback<ItemDoneResult> callback);

}
