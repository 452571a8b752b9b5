/*
 * Holds one balance entry as nine denomination fields, each tied by its SerializedName annotation
 * to a snake_case JSON key for Gson and exposed through plain getters and setters. The values are
 * kept as text exactly as sent, so any caller that sums or compares them has to parse each string
 * itself. A key absent from the JSON leaves its field null.
 */
package net.galnora.dealerapp.models;

import com.google.gson.annotations.SerializedName;

public class AccountBalance {
    /**
     * Keys here use the spelled-out form such as five_birr, the same style as Orders; DealerOrders
     * uses birr_5-style keys for the same denominations, so the two shapes cannot share one JSON
     * body.
     */
    @SerializedName("five_birr")
    private String fiveBirr;
    @SerializedName("ten_birr")
    private String tenBirr;
    @SerializedName("fifteen_birr")
    private String fifteenBirr;
    @SerializedName("twentyfive_birr")
    private String twentyfiveBirr;
    @SerializedName("fifty_birr")
    private String fiftyBirr;
    @SerializedName("hundred_birr")
    private String hundredBirr;
    @SerializedName("twohundredfifty_birr")
    private String twohundredfiftyBirr;
    @SerializedName("fivehundred_birr")
    private String fivehundredBirr;
    @SerializedName("thousand_birr")
    private String thousandBirr;

    public String getFifteenBirr() { return fifteenBirr; }

    public String getFiftyBirr() { return fiftyBirr; }

    public String getFiveBirr() { return fiveBirr; }

    public String getFivehundredBirr() { return fivehundredBirr; }

    public String getHundredBirr() { return hundredBirr; }

    public String getTenBirr() { return tenBirr; }

    public String getThousandBirr() { return thousandBirr; }

    public String getTwentyfiveBirr() { return twentyfiveBirr; }

    public String getTwohundredfiftyBirr() { return twohundredfiftyBirr; }

    public void setFifteenBirr(String fifteenBirr) { this.fifteenBirr = fifteenBirr; }

    public void setFiftyBirr(String fiftyBirr) { this.fiftyBirr = fiftyBirr; }

    public void setFiveBirr(String fiveBirr) { this.fiveBirr = fiveBirr; }

    public void setFivehundredBirr(String fivehundredBirr) { this.fivehundredBirr = fivehundredBirr; }

    public void setHundredBirr(String hundredBirr) { this.hundredBirr = hundredBirr; }

    public void setTenBirr(String tenBirr) { this.tenBirr = tenBirr; }

    public void setThousandBirr(String thousandBirr) { this.thousandBirr = thousandBirr; }

    public void setTwentyfiveBirr(String twentyfiveBirr) { this.twentyfiveBirr = twentyfiveBirr; }

    public void setTwohundredfiftyBirr(String twohundredfiftyBirr) { this.twohundredfiftyBirr = twohundredfiftyBirr; }

    /**
     * Takes the nine values in ascending denomination order, five through thousand, which is not
     * the alphabetical order of the accessors above; every argument is a String, so swapping two
     * of them still compiles.
     */
    public AccountBalance(String fiveBirr, String tenBirr, String fifteenBirr, String twentyfiveBirr, String fiftyBirr, String hundredBirr, String twohundredfiftyBirr, String fivehundredBirr, String thousandBirr) {
        this.fiveBirr = fiveBirr;
        this.tenBirr = tenBirr;
        this.fifteenBirr = fifteenBirr;
        this.twentyfiveBirr = twentyfiveBirr;
        this.fiftyBirr = fiftyBirr;
        this.hundredBirr = hundredBirr;
        this.twohundredfiftyBirr = twohundredfiftyBirr;
        this.fivehundredBirr = fivehundredBirr;
        this.thousandBirr = thousandBirr;
    }
}
