/*
 * Holder of many public int slots plus twelve handler objects, each of which receives this table.
 * The class has no methods and never writes the ints itself, so every value starts at 0 until
 * other code sets it through the public fields or the handlers. Each SlotTable builds its own
 * handlers array when it is constructed, so every handler refers back to exactly one table.
 */
package unnamed;

public final class SlotTable {

    public int upperA, upperB, upperC, upperD, upperE, upperF, upperG;
    public int upperH, upperI, upperJ, upperK, upperL, upperM, upperN;
    public int upperO, upperP, upperQ, upperR, upperS, upperT;
    public int upperU, upperV, upperW, upperX, upperY, upperZ;
    public int upperA0, upperA1, upperA2, upperB0, upperB1, upperB2, upperC0;
    public int upperC1, upperC2, upperD0, upperD1, upperD2, upperE0, upperE1;
    public int upperE2, upperF0, upperF1, upperF2, upperG0, upperG1, upperG2;
    public int upperH0, upperH1, upperH2, upperI0, upperI1, upperI2, upperJ0;
    public int upperJ1, upperJ2, upperK0, upperK1;
    public int upperL0, upperL1, upperM0, upperM1, upperN0, upperN1;
    public int upperO0, upperO1, upperP0, upperP1, upperQ0, upperQ1;
    public int upperR0, upperR1, upperS0, upperS1, upperT0, upperT1;
    public int upperU0, upperU1, upperV0, upperV1, upperW0, upperW1;
    public int upperX0, upperX1, upperY0, upperY1, upperZ0, upperZ1;

    /**
     * Five handler classes appear twice, once with byte 0 and once with byte 1: Field, Index,
     * Count, Flag and Value. CountryCodeCallback gets 22 and SharedCallback gets 13. Array
     * positions 0 to 11 follow the order in this listing.
     */
    public final SlotHandler[] handlers = new SlotHandler[]{new FieldSlotHandler(this, (byte) 0), new IndexSlotHandler(this, (byte) 0), new CountSlotHandler(this, (byte) 0), new FlagSlotHandler(this, (byte) 0), new FieldSlotHandler(this, (byte) 1), new ValueSlotHandler(this, (byte) 1), new IndexSlotHandler(this, (byte) 1), new CountSlotHandler(this, (byte) 1), new CountryCodeCallback(this, (byte) 22), new FlagSlotHandler(this, (byte) 1), new SharedCallback(this, (byte) 13), new ValueSlotHandler(this, (byte) 0)};


    /**
     * These are declared after handlers, but as ints they are already 0 when the handler
     * constructors run.
     */
    public int lowerA, lowerB, lowerC, lowerD, lowerE, lowerF, lowerG;
    public int lowerH, lowerI, lowerJ, lowerK, lowerL, lowerM, lowerN;
    public int lowerO, lowerP, lowerQ, lowerR, lowerS, lowerT;
    public int lowerU, lowerV, lowerW, lowerX, lowerY, lowerZ;
    public int lowerA0, lowerA1, lowerA2, lowerB0, lowerB1, lowerB2, lowerC0, lowerC1;
    public int lowerC2, lowerD0, lowerD1, lowerD2, lowerE0, lowerE1, lowerE2, lowerF0;
    public int lowerF1, lowerF2, lowerG0, lowerG1, lowerG2, lowerH0, lowerH1, lowerH2;
    public int lowerI0, lowerI1, lowerI2, lowerJ0, lowerJ1, lowerJ2, lowerK0, lowerK1;
    public int lowerK2, lowerL0, lowerL1, lowerL2, lowerM0, lowerM1, lowerM2;
    public int lowerN0, lowerN1, lowerN2, lowerO0, lowerO1, lowerO2, lowerP0, lowerP1;
    public int lowerP2, lowerQ0, lowerQ1, lowerQ2, lowerR0, lowerR1, lowerR2, lowerS0;
    public int lowerS1, lowerS2, lowerT0, lowerT1, lowerT2, lowerU0, lowerU1, lowerU2;
    public int lowerV0, lowerV1, lowerV2, lowerW0, lowerW1, lowerW2, lowerX0, lowerX1;
    public int lowerX2, lowerY0, lowerY1, lowerY2, lowerZ0, lowerZ1, lowerZ2;

}
