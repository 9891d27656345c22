/*
 * Describes one contract by mark, name, minimum price step and per-hand size, plus a price format
 * factor and a touch flag. The touch flag starts true and can only be turned off, under the
 * object's lock. The other fields are read and written without locking.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.config;

public final class ContractInfo
{

    public ContractInfo()
    {
        touchable = true;
        // Both constructors set the default price format of 1.0. The no-argument one leaves mark
        // and name null and the two floats at zero.
        priceFormat = 1.0F;
    }

    public ContractInfo(String mark, String name, float minPrice, float perHand)
    {
        touchable = true;
        priceFormat = 1.0F;
        this.mark = mark;
        this.name = name;
        this.minPrice = minPrice;
        this.perHand = perHand;
    }

    public final String getMark()
    {
        return mark;
    }

    public final void setMinPrice(float value)
    {
        minPrice = value;
    }

    public final void setMark(String value)
    {
        mark = value;
    }

    public final float getMinPrice()
    {
        return minPrice;
    }

    public final void setPerHand(float value)
    {
        perHand = value;
    }

    public final float getPerHand()
    {
        return perHand;
    }

    public final void setPriceFormat(float value)
    {
        priceFormat = value;
    }

    public final synchronized boolean isTouchable()
    {
        return touchable;
    }

    public final synchronized void disableTouch()
    {
        // No method sets the flag back to true, so once disabled the contract stays untouchable
        // for this object's life.
        touchable = false;
    }

    public final float getPriceFormat()
    {
        return priceFormat;
    }

    @Override
    public final String toString()
    {
        // Produces a string like
        // "pName:X|pMark:Y|minPrice:0.5|perHand:10.0|touchable:true|priceFormat:1.0". Float values
        // always print with a decimal point.
        return (new StringBuilder("pName:")).append(name).append("|").append("pMark:").append(mark).append("|").append("minPrice:").append(minPrice).append("|").append("perHand:").append(perHand).append("|").append("touchable:").append(touchable).append("|").append("priceFormat:").append(priceFormat).toString();
    }

    private String mark;
    private String name;
    private float minPrice;
    private float perHand;
    private boolean touchable;
    private float priceFormat;
}
