package net.galnora.dealerapp.models;

/**
 * The API's reply to a created transaction; the app reads none of its fields.
 */
public class TransactionHistory {
}
