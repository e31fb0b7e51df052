/*
 * Holds 71 shared, immutable key constants, each an i1.h_2 built once when the class initializes
 * from a fixed int, a newly created callback object and the flag false. The callback objects come
 * from four classes: ButtonContent with indices 1 through 29, SpaceScreenLambda with 9 through 29,
 * ComposeActionLambda with 0 through 19 plus a zero byte, and a single SuspendContinuation(0).
 * Within each class every index is used exactly once, so no two fields carry the same class and
 * index. Other code reads the fields directly; for example, UndoRedoBar passes keyUpperK,
 * keyUpperL and keyUpperM to AccountSections.actionButton.
 */
package app.ui;

import app.actions.SpaceScreenLambda;
import app.doodle.ButtonContent;

/**
 * The class is declared abstract and has only static members, so it cannot be instantiated
 * directly and exists only to own the fields below. The JVM runs the static initializer once, on
 * first use of the class, before any field can be read.
 */
public abstract class ComposeKeys {

    /**
     * The first 26 fields, keyA through keyZ, mix all four callback classes. Their declaration
     * order does not follow the indices passed to their callbacks, so a field's position says
     * nothing about which callback it carries.
     */
    public static final i1.h_2 keyA;
    public static final i1.h_2 keyB;
    public static final i1.h_2 keyC;
    public static final i1.h_2 keyD;
    public static final i1.h_2 keyE;
    public static final i1.h_2 keyF;
    public static final i1.h_2 keyG;
    public static final i1.h_2 keyH;
    public static final i1.h_2 keyI;
    public static final i1.h_2 keyJ;
    public static final i1.h_2 keyK;
    public static final i1.h_2 keyL;
    public static final i1.h_2 keyM;
    public static final i1.h_2 keyN;
    public static final i1.h_2 keyO;
    public static final i1.h_2 keyP;
    public static final i1.h_2 keyQ;
    public static final i1.h_2 keyR;
    public static final i1.h_2 keyS;
    public static final i1.h_2 keyT;
    public static final i1.h_2 keyU;
    public static final i1.h_2 keyV;
    public static final i1.h_2 keyW;
    public static final i1.h_2 keyX;
    public static final i1.h_2 keyY;
    public static final i1.h_2 keyZ;

    /**
     * keyUpperA through keyUpperZ form a second set of 26. keyUpperK, keyUpperL and keyUpperM are
     * the ones UndoRedoBar gives to its Undo, Redo and delete buttons, and they are built from
     * SpaceScreenLambda indices 23, 25 and 26.
     */
    public static final i1.h_2 keyUpperA;
    public static final i1.h_2 keyUpperB;
    public static final i1.h_2 keyUpperC;
    public static final i1.h_2 keyUpperD;
    public static final i1.h_2 keyUpperE;
    public static final i1.h_2 keyUpperF;
    public static final i1.h_2 keyUpperG;
    public static final i1.h_2 keyUpperH;
    public static final i1.h_2 keyUpperI;
    public static final i1.h_2 keyUpperJ;
    public static final i1.h_2 keyUpperK;
    public static final i1.h_2 keyUpperL;
    public static final i1.h_2 keyUpperM;
    public static final i1.h_2 keyUpperN;
    public static final i1.h_2 keyUpperO;
    public static final i1.h_2 keyUpperP;
    public static final i1.h_2 keyUpperQ;
    public static final i1.h_2 keyUpperR;
    public static final i1.h_2 keyUpperS;
    public static final i1.h_2 keyUpperT;
    public static final i1.h_2 keyUpperU;
    public static final i1.h_2 keyUpperV;
    public static final i1.h_2 keyUpperW;
    public static final i1.h_2 keyUpperX;
    public static final i1.h_2 keyUpperY;
    public static final i1.h_2 keyUpperZ;

    /**
     * keyA0 through keyS0 stop at S, which adds 19 fields for a total of 71. Like every field
     * here, each is static final, so the compiler rejects the class unless the static block
     * assigns each one exactly once.
     */
    public static final i1.h_2 keyA0;
    public static final i1.h_2 keyB0;
    public static final i1.h_2 keyC0;
    public static final i1.h_2 keyD0;
    public static final i1.h_2 keyE0;
    public static final i1.h_2 keyF0;
    public static final i1.h_2 keyG0;
    public static final i1.h_2 keyH0;
    public static final i1.h_2 keyI0;
    public static final i1.h_2 keyJ0;
    public static final i1.h_2 keyK0;
    public static final i1.h_2 keyL0;
    public static final i1.h_2 keyM0;
    public static final i1.h_2 keyN0;
    public static final i1.h_2 keyO0;
    public static final i1.h_2 keyP0;
    public static final i1.h_2 keyQ0;
    public static final i1.h_2 keyR0;
    public static final i1.h_2 keyS0;

    static {

        // Every field gets its own new callback instance, shared with no other field, and every
        // constructor call passes false as the third argument. The statements run top to bottom,
        // but no field reads another, so changing their order changes nothing observable.
        ButtonContent buttonContent=new ButtonContent(1);
        keyA = new i1.h_2(1031946184, buttonContent, false);

        ButtonContent buttonContent2 = new ButtonContent(2);
        keyB = new i1.h_2(1870498835, buttonContent2, false);

        // SpaceScreenLambda indices are not consecutive across fields. keyC gets 19 and keyD gets
        // 28, while 20 through 27 appear later under the upper-case fields, so finding the field
        // that uses a given index means searching the whole block.
        SpaceScreenLambda spaceScreenLambda = new SpaceScreenLambda(19);
        keyC = new i1.h_2(-449087393, spaceScreenLambda, false);
        SpaceScreenLambda spaceScreenLambda2 = new SpaceScreenLambda(28);
        keyD = new i1.h_2(-1436415182, spaceScreenLambda2, false);

        ButtonContent buttonContent3 = new ButtonContent(11);
        keyE = new i1.h_2(938006154, buttonContent3, false);
        ButtonContent buttonContent4 = new ButtonContent(19);
        keyF = new i1.h_2(794660721, buttonContent4, false);
        // ComposeActionLambda always takes (byte) 0 as its second argument here, and only the
        // first argument varies, covering 0 through 19 once each. Indices 16, 18 and 19 go to
        // keyG, keyH and keyJ, and the rest are assigned from keyUpperP onward.
        ComposeActionLambda composeActionLambda = new ComposeActionLambda(16, (byte) 0);
        keyG = new i1.h_2(1971163133, composeActionLambda, false);
        ComposeActionLambda composeActionLambda2 = new ComposeActionLambda(18, (byte) 0);
        keyH = new i1.h_2(2021879471, composeActionLambda2, false);
        ButtonContent buttonContent5 = new ButtonContent(26);
        keyI = new i1.h_2(-1576927145, buttonContent5, false);
        ComposeActionLambda composeActionLambda3 = new ComposeActionLambda(19, (byte) 0);
        keyJ = new i1.h_2(142585955, composeActionLambda3, false);
        SpaceScreenLambda spaceScreenLambda3 = new SpaceScreenLambda(17);
        keyK = new i1.h_2(1308063436, spaceScreenLambda3, false);
        SpaceScreenLambda spaceScreenLambda4 = new SpaceScreenLambda(24);
        keyL = new i1.h_2(1879292779, spaceScreenLambda4, false);
        ButtonContent buttonContent6 = new ButtonContent(8);
        keyM = new i1.h_2(-373283083, buttonContent6, false);
        ButtonContent buttonContent7 = new ButtonContent(16);
        keyN = new i1.h_2(1712461708, buttonContent7, false);
        ButtonContent buttonContent8 = new ButtonContent(23);
        keyO = new i1.h_2(2023988599, buttonContent8, false);
        ButtonContent buttonContent9 = new ButtonContent(27);
        keyP = new i1.h_2(-625273671, buttonContent9, false);
        ButtonContent buttonContent10 = new ButtonContent(28);
        keyQ = new i1.h_2(1618678320, buttonContent10, false);
        ButtonContent buttonContent11 = new ButtonContent(29);
        keyR = new i1.h_2(1177195441, buttonContent11, false);
        // keyS is the only field built from SuspendContinuation. That class and
        // ComposeActionLambda are not imported, so they resolve from app.ui, the same package as
        // this class.
        SuspendContinuation suspendContinuation = new SuspendContinuation(0);
        keyS = new i1.h_2(-1956799619, suspendContinuation, false);
        // keyT through keyZ, followed by keyUpperA, take SpaceScreenLambda indices 9 through 16 in
        // order. This is one of the few stretches where field order and index order agree.
        SpaceScreenLambda spaceScreenLambda5 = new SpaceScreenLambda(9);
        keyT = new i1.h_2(1905553878, spaceScreenLambda5, false);
        SpaceScreenLambda spaceScreenLambda6 = new SpaceScreenLambda(10);
        keyU = new i1.h_2(-2139312139, spaceScreenLambda6, false);
        SpaceScreenLambda spaceScreenLambda7 = new SpaceScreenLambda(11);
        keyV = new i1.h_2(-925621556, spaceScreenLambda7, false);
        SpaceScreenLambda spaceScreenLambda8 = new SpaceScreenLambda(12);
        keyW = new i1.h_2(-1089443000, spaceScreenLambda8, false);
        SpaceScreenLambda spaceScreenLambda9 = new SpaceScreenLambda(13);
        keyX = new i1.h_2(-665317707, spaceScreenLambda9, false);
        SpaceScreenLambda spaceScreenLambda10 = new SpaceScreenLambda(14);
        keyY = new i1.h_2(816064561, spaceScreenLambda10, false);
        SpaceScreenLambda spaceScreenLambda11 = new SpaceScreenLambda(15);
        keyZ = new i1.h_2(-394384895, spaceScreenLambda11, false);
        SpaceScreenLambda spaceScreenLambda12 = new SpaceScreenLambda(16);
        keyUpperA = new i1.h_2(2018741117, spaceScreenLambda12, false);
        ButtonContent buttonContent12 = new ButtonContent(3);
        keyUpperB = new i1.h_2(-1320018554, buttonContent12, false);
        ButtonContent buttonContent13 = new ButtonContent(4);
        keyUpperC = new i1.h_2(154111189, buttonContent13, false);
        SpaceScreenLambda spaceScreenLambda13 = new SpaceScreenLambda(18);
        keyUpperD = new i1.h_2(-261028198, spaceScreenLambda13, false);
        SpaceScreenLambda spaceScreenLambda14 = new SpaceScreenLambda(20);
        keyUpperE = new i1.h_2(-1280545547, spaceScreenLambda14, false);
        ButtonContent buttonContent14 = new ButtonContent(5);
        keyUpperF = new i1.h_2(-1593207719, buttonContent14, false);
        ButtonContent buttonContent15 = new ButtonContent(6);
        keyUpperG = new i1.h_2(-33278594, buttonContent15, false);
        ButtonContent buttonContent16 = new ButtonContent(7);
        keyUpperH = new i1.h_2(1192056544, buttonContent16, false);
        SpaceScreenLambda spaceScreenLambda15 = new SpaceScreenLambda(21);
        keyUpperI = new i1.h_2(-2001306592, spaceScreenLambda15, false);
        SpaceScreenLambda spaceScreenLambda16 = new SpaceScreenLambda(22);
        keyUpperJ = new i1.h_2(429336767, spaceScreenLambda16, false);
        SpaceScreenLambda spaceScreenLambda17 = new SpaceScreenLambda(23);
        keyUpperK = new i1.h_2(1433347016, spaceScreenLambda17, false);
        SpaceScreenLambda spaceScreenLambda18 = new SpaceScreenLambda(25);
        keyUpperL = new i1.h_2(-154660225, spaceScreenLambda18, false);
        SpaceScreenLambda spaceScreenLambda19 = new SpaceScreenLambda(26);
        keyUpperM = new i1.h_2(-383450176, spaceScreenLambda19, false);
        SpaceScreenLambda spaceScreenLambda20 = new SpaceScreenLambda(27);
        keyUpperN = new i1.h_2(1018735247, spaceScreenLambda20, false);
        SpaceScreenLambda spaceScreenLambda21 = new SpaceScreenLambda(29);
        keyUpperO = new i1.h_2(-776242188, spaceScreenLambda21, false);
        // keyUpperP through keyUpperT take ComposeActionLambda indices 0 through 4 in order.
        // Indices 5 to 19 are spread over keyUpperW onward and the 0-suffixed fields.
        ComposeActionLambda composeActionLambda4 = new ComposeActionLambda(0, (byte) 0);
        keyUpperP = new i1.h_2(878755972, composeActionLambda4, false);
        ComposeActionLambda composeActionLambda5 = new ComposeActionLambda(1, (byte) 0);
        keyUpperQ = new i1.h_2(1253973265, composeActionLambda5, false);
        ComposeActionLambda composeActionLambda6 = new ComposeActionLambda(2, (byte) 0);
        keyUpperR = new i1.h_2(-1338743608, composeActionLambda6, false);
        ComposeActionLambda composeActionLambda7 = new ComposeActionLambda(3, (byte) 0);
        keyUpperS = new i1.h_2(-1737456375, composeActionLambda7, false);
        ComposeActionLambda composeActionLambda8 = new ComposeActionLambda(4, (byte) 0);
        keyUpperT = new i1.h_2(-2136169142, composeActionLambda8, false);
        ButtonContent buttonContent17 = new ButtonContent(9);
        keyUpperU = new i1.h_2(1507550968, buttonContent17, false);
        ButtonContent buttonContent18 = new ButtonContent(10);
        keyUpperV = new i1.h_2(-2127924471, buttonContent18, false);
        ComposeActionLambda composeActionLambda9 = new ComposeActionLambda(5, (byte) 0);
        keyUpperW = new i1.h_2(309551716, composeActionLambda9, false);
        ComposeActionLambda composeActionLambda10 = new ComposeActionLambda(6, (byte) 0);
        keyUpperX = new i1.h_2(1606887066, composeActionLambda10, false);
        ButtonContent buttonContent19 = new ButtonContent(12);
        keyUpperY = new i1.h_2(121324633, buttonContent19, false);
        ComposeActionLambda composeActionLambda11 = new ComposeActionLambda(7, (byte) 0);
        keyUpperZ = new i1.h_2(1169784222, composeActionLambda11, false);
        ButtonContent buttonContent20 = new ButtonContent(13);
        // The 0-suffixed fields alternate between two classes. ButtonContent gets its remaining
        // indices 13 to 25, except 16, 19 and 23, which keyN, keyF and keyO already hold.
        // ComposeActionLambda gets indices 8 to 15 and 17.
        keyA0 = new i1.h_2(-1962519373, buttonContent20, false);
        ButtonContent buttonContent21 = new ButtonContent(14);
        keyB0 = new i1.h_2(663799082, buttonContent21, false);
        ButtonContent buttonContent22 = new ButtonContent(15);
        keyC0 = new i1.h_2(-792613973, buttonContent22, false);
        ButtonContent buttonContent23 = new ButtonContent(17);
        keyD0 = new i1.h_2(-1095357593, buttonContent23, false);
        ButtonContent buttonContent24 = new ButtonContent(18);
        keyE0 = new i1.h_2(428405029, buttonContent24, false);
        ComposeActionLambda composeActionLambda12 = new ComposeActionLambda(8, (byte) 0);
        keyF0 = new i1.h_2(1942512384, composeActionLambda12, false);
        ComposeActionLambda composeActionLambda13 = new ComposeActionLambda(9, (byte) 0);
        keyG0 = new i1.h_2(-1351369393, composeActionLambda13, false);
        ComposeActionLambda composeActionLambda14 = new ComposeActionLambda(10, (byte) 0);
        keyH0 = new i1.h_2(263068810, composeActionLambda14, false);
        ButtonContent buttonContent25 = new ButtonContent(20);
        keyI0 = new i1.h_2(1678564059, buttonContent25, false);
        ButtonContent buttonContent26 = new ButtonContent(21);
        keyJ0 = new i1.h_2(414735666, buttonContent26, false);
        ButtonContent buttonContent27 = new ButtonContent(22);
        keyK0 = new i1.h_2(1888865409, buttonContent27, false);
        ComposeActionLambda composeActionLambda15 = new ComposeActionLambda(11, (byte) 0);
        keyL0 = new i1.h_2(1473726022, composeActionLambda15, false);
        ComposeActionLambda composeActionLambda16 = new ComposeActionLambda(12, (byte) 0);
        keyM0 = new i1.h_2(454208673, composeActionLambda16, false);
        ButtonContent buttonContent28 = new ButtonContent(24);
        keyN0 = new i1.h_2(338891113, buttonContent28, false);
        ComposeActionLambda composeActionLambda17 = new ComposeActionLambda(13, (byte) 0);
        keyO0 = new i1.h_2(821898734, composeActionLambda17, false);
        ComposeActionLambda composeActionLambda18 = new ComposeActionLambda(14, (byte) 0);
        keyP0 = new i1.h_2(39715967, composeActionLambda18, false);
        ButtonContent buttonContent29 = new ButtonContent(25);
        keyQ0 = new i1.h_2(1692093827, buttonContent29, false);
        ComposeActionLambda composeActionLambda19 = new ComposeActionLambda(15, (byte) 0);
        keyR0 = new i1.h_2(1140057881, composeActionLambda19, false);
        ComposeActionLambda composeActionLambda20 = new ComposeActionLambda(17, (byte) 0);
        // keyS0 closes the block with ComposeActionLambda 17, the last index of that class not yet
        // used. After this statement all 71 final fields are assigned.
        keyS0 = new i1.h_2(338649908, composeActionLambda20, false);
    }
}
