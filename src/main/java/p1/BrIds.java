package p1;

/**
 * Binding variable ids, what the data-binding compiler would generate as BR. The values match the
 * names the two DataBinderMapperImpl classes return from convertBrIdToString.
 */
public class BrIds {
  public static final int _all = 0;

  public static final int mytitle = 1;
}
