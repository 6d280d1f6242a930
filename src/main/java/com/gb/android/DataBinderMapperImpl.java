/*
 * Turns Android layout resource ids and the string tags found on inflated root views into this
 * module's data-binding classes, and maps binding variable ids back to their names. getDataBinder
 * translates a layout id through INTERNAL_LAYOUT_ID_LOOKUP into a small local number, switches on
 * it, checks the root view's tag, and builds the matching binding class. getLayoutId goes the
 * other way, from a tag string to a layout id, through the nested InnerLayoutIdLookup table.
 * convertBrIdToString reads the nested InnerBrLookup table. collectDependencies names two further
 * mappers that are consulted alongside this one. Every table is filled once in static initializers
 * and only read afterwards.
 */
package com.gb.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gb.android.databinding.ActivityAboutUsBindingImpl;
import com.gb.android.databinding.ActivityLetterCardDetailBindingImpl;
import com.gb.android.databinding.ActivityLiteracyCardDetailBindingImpl;
import com.gb.android.databinding.ActivityLoginBindingImpl;
import com.gb.android.databinding.ActivityMainBindingImpl;
import com.gb.android.databinding.ActivityMoreBindingImpl;
import com.gb.android.databinding.ActivityNewWordAfterClassBindingImpl;
import com.gb.android.databinding.ActivityPayAfterUseBindingImpl;
import com.gb.android.databinding.ActivityPinyinLetterBindingImpl;
import com.gb.android.databinding.ActivityPoetryDetailBindingImpl;
import com.gb.android.databinding.ActivityReadPractiseBindingImpl;
import com.gb.android.databinding.ActivityReadPractiseSvgBindingImpl;
import com.gb.android.databinding.ActivityReadTextBindingImpl;
import com.gb.android.databinding.ActivityReadTextDirectoryBindingImpl;
import com.gb.android.databinding.ActivityServicesBindingImpl;
import com.gb.android.databinding.ActivitySettingBindingImpl;
import com.gb.android.databinding.ActivitySvgDetailBindingImpl;
import com.gb.android.databinding.ActivityVideoCourseBindingImpl;
import com.gb.android.databinding.ActivityVipBindingImpl;
import com.gb.android.databinding.ActivityWebBindingImpl;
import com.gb.android.databinding.BindingTitleWebBindingImpl;
import com.gb.android.databinding.FragmentAiLearnBindingImpl;
import com.gb.android.databinding.FragmentChooseGradeBindingImpl;
import com.gb.android.databinding.FragmentCourseBindingImpl;
import com.gb.android.databinding.FragmentLiteracyBindingImpl;
import com.gb.android.databinding.FragmentLiteracyCardDetailBindingImpl;
import com.gb.android.databinding.FragmentMineBindingImpl;
import com.gb.android.databinding.FragmentPinyinLetterBindingImpl;
import com.gb.android.databinding.FragmentPoetryBindingImpl;
import com.gb.android.databinding.FragmentSvgDetailBindingImpl;
import com.gb.android.databinding.FragmentVideoCourceInfoBindingImpl;
import com.gb.android.databinding.ListLayoutBindingImpl;
import com.gb.android.databinding.ListLayoutRefreshBindingImpl;
import com.teach.wypy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registry of the 33 layouts this module binds. Adding a layout takes four matching edits: a
 * constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in getDataBinder, and an
 * InnerLayoutIdLookup entry.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 33 with none at 0, because SparseIntArray.get returns 0 for
   * a missing key and getDataBinder reads 0 as "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYLETTERCARDDETAIL = 2;

  private static final int LAYOUT_ACTIVITYLITERACYCARDDETAIL = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMORE = 6;

  private static final int LAYOUT_ACTIVITYNEWWORDAFTERCLASS = 7;

  private static final int LAYOUT_ACTIVITYPAYAFTERUSE = 8;

  private static final int LAYOUT_ACTIVITYPINYINLETTER = 9;

  private static final int LAYOUT_ACTIVITYPOETRYDETAIL = 10;

  private static final int LAYOUT_ACTIVITYREADPRACTISE = 11;

  private static final int LAYOUT_ACTIVITYREADPRACTISESVG = 12;

  private static final int LAYOUT_ACTIVITYREADTEXT = 13;

  private static final int LAYOUT_ACTIVITYREADTEXTDIRECTORY = 14;

  private static final int LAYOUT_ACTIVITYSERVICES = 15;

  private static final int LAYOUT_ACTIVITYSETTING = 16;

  private static final int LAYOUT_ACTIVITYSVGDETAIL = 17;

  private static final int LAYOUT_ACTIVITYVIDEOCOURSE = 18;

  private static final int LAYOUT_ACTIVITYVIP = 19;

  private static final int LAYOUT_ACTIVITYWEB = 20;

  /**
   * binding_title_web is numbered like the activity and fragment layouts, so it gets the same tag
   * check and construction path.
   */
  private static final int LAYOUT_BINDINGTITLEWEB = 21;

  private static final int LAYOUT_FRAGMENTAILEARN = 22;

  private static final int LAYOUT_FRAGMENTCHOOSEGRADE = 23;

  private static final int LAYOUT_FRAGMENTCOURSE = 24;

  private static final int LAYOUT_FRAGMENTLITERACY = 25;

  private static final int LAYOUT_FRAGMENTLITERACYCARDDETAIL = 26;

  private static final int LAYOUT_FRAGMENTMINE = 27;

  private static final int LAYOUT_FRAGMENTPINYINLETTER = 28;

  private static final int LAYOUT_FRAGMENTPOETRY = 29;

  private static final int LAYOUT_FRAGMENTSVGDETAIL = 30;

  private static final int LAYOUT_FRAGMENTVIDEOCOURCEINFO = 31;

  /**
   * The two list layouts take the last numbers, 32 and 33; the sizes of both lookup tables are set
   * to this count.
   */
  private static final int LAYOUT_LISTLAYOUT = 32;

  private static final int LAYOUT_LISTLAYOUTREFRESH = 33;

  /**
   * Keys are resource ids from R.layout and values are the local numbers above. The initial
   * capacity of 33 equals the number of entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Each entry links one resource id to its local number, e.g. R.layout.activity_login to 4. A
    // layout missing from this block is never reached by getDataBinder, even if it has a case in
    // the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_letter_card_detail, LAYOUT_ACTIVITYLETTERCARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_literacy_card_detail, LAYOUT_ACTIVITYLITERACYCARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more, LAYOUT_ACTIVITYMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_word_after_class, LAYOUT_ACTIVITYNEWWORDAFTERCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_after_use, LAYOUT_ACTIVITYPAYAFTERUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pinyin_letter, LAYOUT_ACTIVITYPINYINLETTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poetry_detail, LAYOUT_ACTIVITYPOETRYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_practise, LAYOUT_ACTIVITYREADPRACTISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_practise_svg, LAYOUT_ACTIVITYREADPRACTISESVG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_text, LAYOUT_ACTIVITYREADTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_text_directory, LAYOUT_ACTIVITYREADTEXTDIRECTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_services, LAYOUT_ACTIVITYSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_svg_detail, LAYOUT_ACTIVITYSVGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_course, LAYOUT_ACTIVITYVIDEOCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.binding_title_web, LAYOUT_BINDINGTITLEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_learn, LAYOUT_FRAGMENTAILEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_grade, LAYOUT_FRAGMENTCHOOSEGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course, LAYOUT_FRAGMENTCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_literacy, LAYOUT_FRAGMENTLITERACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_literacy_card_detail, LAYOUT_FRAGMENTLITERACYCARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pinyin_letter, LAYOUT_FRAGMENTPINYINLETTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poetry, LAYOUT_FRAGMENTPOETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_svg_detail, LAYOUT_FRAGMENTSVGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_cource_info, LAYOUT_FRAGMENTVIDEOCOURCEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_layout, LAYOUT_LISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_layout_refresh, LAYOUT_LISTLAYOUTREFRESH);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the data-binding base adapters library, returned as a fresh instance on each
    // call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper of the com.gb.core module, which covers layouts and binding variables that are not
    // listed in this class.
    result.add(new com.gb.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids come back as 0 from SparseIntArray. For example, R.layout.activity_vip gives 19,
    // while a layout owned by another module gives 0 and falls through to the null return at the
    // end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong here, so views from other modules
      // are never checked for a tag.
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a binding class, so this fails loudly
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch first chooses the layout by resource id, and then the tag must equal that
      // layout's own tag string exactly. A view inflated from one layout but passed with another
      // layout's id therefore throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // The string literal calls equals, so a tag that is not a String simply fails the test
          // and ends in the IllegalArgumentException below.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message includes the tag that was received, so a mismatch can be traced to the
          // layout that was actually inflated.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLETTERCARDDETAIL: {
          if ("layout/activity_letter_card_detail_0".equals(tag)) {
            return new ActivityLetterCardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_letter_card_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLITERACYCARDDETAIL: {
          if ("layout/activity_literacy_card_detail_0".equals(tag)) {
            return new ActivityLiteracyCardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_literacy_card_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE: {
          if ("layout/activity_more_0".equals(tag)) {
            return new ActivityMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWWORDAFTERCLASS: {
          if ("layout/activity_new_word_after_class_0".equals(tag)) {
            return new ActivityNewWordAfterClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_word_after_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYAFTERUSE: {
          if ("layout/activity_pay_after_use_0".equals(tag)) {
            return new ActivityPayAfterUseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_after_use is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPINYINLETTER: {
          if ("layout/activity_pinyin_letter_0".equals(tag)) {
            return new ActivityPinyinLetterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pinyin_letter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOETRYDETAIL: {
          if ("layout/activity_poetry_detail_0".equals(tag)) {
            return new ActivityPoetryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poetry_detail is invalid. Received: " + tag);
        }
        // activity_read_practise and activity_read_practise_svg (the next case) share a prefix,
        // but equals compares the whole string. "layout/activity_read_practise_svg_0" therefore
        // never passes this case.
        case  LAYOUT_ACTIVITYREADPRACTISE: {
          if ("layout/activity_read_practise_0".equals(tag)) {
            return new ActivityReadPractiseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_practise is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADPRACTISESVG: {
          if ("layout/activity_read_practise_svg_0".equals(tag)) {
            return new ActivityReadPractiseSvgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_practise_svg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADTEXT: {
          if ("layout/activity_read_text_0".equals(tag)) {
            return new ActivityReadTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADTEXTDIRECTORY: {
          if ("layout/activity_read_text_directory_0".equals(tag)) {
            return new ActivityReadTextDirectoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_text_directory is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVICES: {
          if ("layout/activity_services_0".equals(tag)) {
            return new ActivityServicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_services is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSVGDETAIL: {
          if ("layout/activity_svg_detail_0".equals(tag)) {
            return new ActivitySvgDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_svg_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOCOURSE: {
          if ("layout/activity_video_course_0".equals(tag)) {
            return new ActivityVideoCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new ActivityVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        // Same pattern as the screen layouts: the binding is built only when the tag reads
        // "layout/binding_title_web_0".
        case  LAYOUT_BINDINGTITLEWEB: {
          if ("layout/binding_title_web_0".equals(tag)) {
            return new BindingTitleWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binding_title_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAILEARN: {
          if ("layout/fragment_ai_learn_0".equals(tag)) {
            return new FragmentAiLearnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_learn is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEGRADE: {
          if ("layout/fragment_choose_grade_0".equals(tag)) {
            return new FragmentChooseGradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_grade is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSE: {
          if ("layout/fragment_course_0".equals(tag)) {
            return new FragmentCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLITERACY: {
          if ("layout/fragment_literacy_0".equals(tag)) {
            return new FragmentLiteracyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_literacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLITERACYCARDDETAIL: {
          if ("layout/fragment_literacy_card_detail_0".equals(tag)) {
            return new FragmentLiteracyCardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_literacy_card_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPINYINLETTER: {
          if ("layout/fragment_pinyin_letter_0".equals(tag)) {
            return new FragmentPinyinLetterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pinyin_letter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOETRY: {
          if ("layout/fragment_poetry_0".equals(tag)) {
            return new FragmentPoetryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poetry is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSVGDETAIL: {
          if ("layout/fragment_svg_detail_0".equals(tag)) {
            return new FragmentSvgDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_svg_detail is invalid. Received: " + tag);
        }
        // The layout name is used exactly as spelled in the resource, both in the tag and in the
        // class name. This string has to match the key in InnerLayoutIdLookup character for
        // character.
        case  LAYOUT_FRAGMENTVIDEOCOURCEINFO: {
          if ("layout/fragment_video_cource_info_0".equals(tag)) {
            return new FragmentVideoCourceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_cource_info is invalid. Received: " + tag);
        }
        // Both list layouts are handled like the others; each one has a single accepted tag ending
        // in "_0".
        case  LAYOUT_LISTLAYOUT: {
          if ("layout/list_layout_0".equals(tag)) {
            return new ListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTLAYOUTREFRESH: {
          if ("layout/list_layout_refresh_0".equals(tag)) {
            return new ListLayoutRefreshBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_layout_refresh is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not one of the 33 entries in INTERNAL_LAYOUT_ID_LOOKUP. Each
    // known id either returns a binding or throws from its case.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The map is keyed by the full tag string. "layout/activity_main_0" gives
    // R.layout.activity_main, while "layout/activity_main_1" is absent and gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields null, which is turned into 0 rather than unboxed, so an unknown tag
    // never throws a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return null before any lookup takes place, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same id translation as the single-view overload: 0 means the layout is not listed
    // here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A null tag throws, just as in the single-view
      // overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // The switch has no cases for view arrays here, so every input that does not throw returns
    // null, whether the layout is known or not.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. For example, 3 gives "vm" and 7 gives
    // null, which the caller receives unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Binding variable ids 0 through 4 and their names. As a nested class, it is initialized on
   * first use by convertBrIdToString rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 5 matches the five ids put in below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 is paired with "_all". The remaining ids run 1 to 4 with no gaps.
      sKeys.put(0, "_all");
      sKeys.put(1, "mytitle");
      sKeys.put(2, "titleweb");
      // "vm" at 3 and "vmTitle" at 4 are separate ids. Looking up one never returns the other's
      // name.
      sKeys.put(3, "vm");
      sKeys.put(4, "vmTitle");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder: each tag string accepted there is a key here,
   * mapped to the same resource id that leads to that case. The two lists must stay in step.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 33 rounds up to a table of 64. With the default load factor of 0.75,
     * the resize point is 48, so the 33 entries below fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Keys have the form "layout/<name>_0", the same strings the switch compares against.
      // R.layout.activity_about_us reaches local number 1 through INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_letter_card_detail_0", R.layout.activity_letter_card_detail);
      sKeys.put("layout/activity_literacy_card_detail_0", R.layout.activity_literacy_card_detail);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_more_0", R.layout.activity_more);
      sKeys.put("layout/activity_new_word_after_class_0", R.layout.activity_new_word_after_class);
      sKeys.put("layout/activity_pay_after_use_0", R.layout.activity_pay_after_use);
      sKeys.put("layout/activity_pinyin_letter_0", R.layout.activity_pinyin_letter);
      sKeys.put("layout/activity_poetry_detail_0", R.layout.activity_poetry_detail);
      sKeys.put("layout/activity_read_practise_0", R.layout.activity_read_practise);
      sKeys.put("layout/activity_read_practise_svg_0", R.layout.activity_read_practise_svg);
      sKeys.put("layout/activity_read_text_0", R.layout.activity_read_text);
      sKeys.put("layout/activity_read_text_directory_0", R.layout.activity_read_text_directory);
      sKeys.put("layout/activity_services_0", R.layout.activity_services);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_svg_detail_0", R.layout.activity_svg_detail);
      sKeys.put("layout/activity_video_course_0", R.layout.activity_video_course);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/binding_title_web_0", R.layout.binding_title_web);
      sKeys.put("layout/fragment_ai_learn_0", R.layout.fragment_ai_learn);
      sKeys.put("layout/fragment_choose_grade_0", R.layout.fragment_choose_grade);
      sKeys.put("layout/fragment_course_0", R.layout.fragment_course);
      sKeys.put("layout/fragment_literacy_0", R.layout.fragment_literacy);
      sKeys.put("layout/fragment_literacy_card_detail_0", R.layout.fragment_literacy_card_detail);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_pinyin_letter_0", R.layout.fragment_pinyin_letter);
      sKeys.put("layout/fragment_poetry_0", R.layout.fragment_poetry);
      sKeys.put("layout/fragment_svg_detail_0", R.layout.fragment_svg_detail);
      sKeys.put("layout/fragment_video_cource_info_0", R.layout.fragment_video_cource_info);
      sKeys.put("layout/list_layout_0", R.layout.list_layout);
      // Last of the 33 entries. A layout added to INTERNAL_LAYOUT_ID_LOOKUP also needs a line
      // here, or getLayoutId returns 0 for its tag.
      sKeys.put("layout/list_layout_refresh_0", R.layout.list_layout_refresh);
    }
  }
}
