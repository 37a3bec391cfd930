/*
 * Builds random test strings by appending a random integer to a fixed text prefix.
 */
package cmcc.ueprob.test.utils;

public class EventUtil {
    
    public static String generateEventId() {
        return "eventId" + randomInt(1, 9999);
    }
    
    public static String generateEventLabel() {
        return "eventLabel" + randomInt(1, 999);
    }

    public static String generateEventAttr() {
        return "eventAttr" + randomInt(1, 999);
    }

    /**
     * Gives a value from minValue to maxValue inclusive. With 1 and 9999, the product is below
     * 9999, the cast floors it to 0..9998, and adding 1 gives 1..9999.
     */
    public static int randomInt(int minValue, int maxValue) {
        double val =Math.random()*(maxValue-minValue+1);
        return minValue+(int)val;
     }

}
