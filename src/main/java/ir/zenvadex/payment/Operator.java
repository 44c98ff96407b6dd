package ir.zenvadex.payment;

/**
 * The phone operators a price can be asked for.
 */
public enum Operator {
    MCI, MTN, RIGHTEL
}
