/*
 * Immutable purchase request from the game: product id and name, price, and the game's own order
 * id, which GetOrder sends as cpOrder.
 */
package com.jh.game.sdk.data;

public class PayParams {
	private String	productId, productName, orderID;
	/**
	 * An int price; GetOrder sends it as decimal text, so 600 becomes "600".
	 */
	private int		price;

	public PayParams(String productId, String productName, int price, String orderID) {
		this.productId = productId;
		this.productName = productName;
		this.price = price;
		this.orderID = orderID;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public int getPrice() {
		return price;
	}

	public String getOrderID() {
		return orderID;
	}
}
