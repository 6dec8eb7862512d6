/*
 * Holds two BigIntegers and encodes them as a DER SEQUENCE of two INTEGERs, first then second. The
 * fields are set only by the constructor and are never reassigned.
 */
package app.util;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

import java.math.BigInteger;

public class IntegerPair extends ASN1Object
{
    private BigInteger first;
    private BigInteger second;


    public IntegerPair(BigInteger first, BigInteger second)
    {
        this.first = first;
        this.second = second;
    }


    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The sequence is rebuilt on each call from the stored values. Swapping the two add calls
        // would swap their order in the encoding.
        ASN1EncodableVector elementList = new ASN1EncodableVector();
        elementList.add(new ASN1Integer(getFirst()));
        elementList.add(new ASN1Integer(getSecond()));

        return new DERSequence(elementList);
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
