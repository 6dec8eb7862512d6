package app.util;

import app.util.BasePayload;
import app.util.ElementList;
import app.util.IntegerElement;
import app.util.Payload;
import app.util.PayloadEncoder;

import java.math.BigInteger;

public class IntegerPair extends BasePayload
{
    private BigInteger first;
    private BigInteger second;


    /**
     * Both values are stored as given, with no null check or copy.
     */
    public IntegerPair(BigInteger first, BigInteger second)
    {
        this.first = first;
        this.second = second;
    }


    @Override
    public Payload toPayload()
    {
        // Elements are added first, then second, so swapping these two adds changes the encoded
        // payload.
        ElementList elementList = new ElementList();
        elementList.add(new IntegerElement(getFirst()));
        elementList.add(new IntegerElement(getSecond()));

        return new PayloadEncoder(elementList);
    }


    public BigInteger getFirst()
    {
        return first;
    }


    public BigInteger getSecond()
    {
        return second;
    }
}
