/*
 * Holds the parsed reply of the orders request: a nested response with a status string and the
 * orders it lists.
 */
package com.valridex.kitchen_monitor.modules;

import java.util.List;

/**
 * Reply of KitchenMonitor/GetOrders.
 */
public class GetOrdersResult {
    private OrdersResponse response;

    public OrdersResponse getResponse() {
        return response;
    }

    public static class OrdersResponse {
        private String status;
        private List<Order> orders;

        public String getStatus() {
            return status;
        }

        public List<Order> getOrders() {
            return orders;
        }
    }
}
