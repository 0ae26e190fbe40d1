/*
 * Drives the decision lists page end to end under Robolectric, against the real database. Each
 * test starts as an agreed user through the launcher, opens the decisions tab and its hot sub-tab,
 * then clicks views and reads rows of rv_hot_decision, the one list that shows both the hot and
 * the personal decisions. Personal decisions are checked directly in the DecisionModel table by
 * title. Editor tests open EditActivity from the intent the main screen started; because no result
 * comes back on its own, they hand RESULT_OK to the main screen to refresh the list.
 */
package com.milerio.decision;

import static com.milerio.decision.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milerio.decision.database.DecisionModel;
import com.milerio.decision.database.DecisionModel_Table;
import com.milerio.decision.ui.EditActivity;
import com.milerio.decision.widget.dialog.MessageDialog;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecisionListTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Seeds the hot decisions and pauses the choreographer, so animations advance only through
        // idle.
        main = startMain();
        click(main, R.id.tv_tab_create_decision);
        click(main, R.id.ll_decision_hot_title);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling makes the list bind the row; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        list.scrollToPosition(position);
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View row(int position) {
        return row(main.findViewById(R.id.rv_hot_decision), position);
    }

    private List<String> titles() {
        RecyclerView list = main.findViewById(R.id.rv_hot_decision);
        List<String> titles = new ArrayList<>();
        // Reads every adapter position, scrolling each one into view, so rows off screen count
        // too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.tv_decision_title)).getText().toString());
        }
        return titles;
    }

    private void clickIn(View row, int id) {
        row.findViewById(id).performClick();
        idle(50);
    }

    private int collectIcon(int position) {
        // The resource id the drawable was created from, as recorded by Robolectric.
        return shadowOf(((ImageView) row(position).findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    private static DecisionModel personal(String title) {
        // Returns null when no row has that title.
        return SQLite.select().from(DecisionModel.class).where(DecisionModel_Table.title.eq(title)).querySingle();
    }

    private static void savePersonal(String title, String items) {
        DecisionModel model = new DecisionModel();
        model.setTitle(title);
        model.setItemString(items);
        model.setCollect(true);
        // Fails the test at once if the row is not stored.
        assertTrue(model.save());
    }

    @Test
    public void theHotTabListsTheSixAndARowUnfoldsItsActions() {
        // The six seeded hot decisions, in list order.
        assertEquals(Arrays.asList("聚餐吃什么？", "大冒险", "真心话", "谁去取外卖", "喝什么饮料", "明天约会干什么"), titles());
        View detail = row(0).findViewById(R.id.ll_item_detail);
        assertEquals(View.GONE, detail.getVisibility());
        // The unfold control toggles the detail section, whose actions include spin and edit.
        clickIn(row(0), R.id.iv_unfold);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertTrue(texts(detail).contains("转一转\n编辑\n"));
        clickIn(row(0), R.id.iv_unfold);
        assertEquals(View.GONE, detail.getVisibility());
    }

    @Test
    public void spinningARowShowsItOnTheWheelTab() {
        clickIn(row(1), R.id.ll_spin);
        // Fragment 0 is the wheel page, so spinning a row both shows the wheel and sets its title.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());
        assertEquals("大冒险", ((TextView) main.findViewById(R.id.main_page_title)).getText().toString());
    }

    @Test
    public void collectingCopiesAHotDecisionAndUncollectingRemovesIt() throws Exception {
        clickIn(row(0), R.id.ll_collect);
        assertEquals("收藏成功\n", texts(dialog()));
        assertEquals(R.drawable.collecting, collectIcon(0));
        // Collecting copies the hot decision's items into the personal table as one JSON array
        // string.
        assertEquals("[\"日本料理\",\"火锅\",\"自己多少斤心里没点数\",\"泰国菜\",\"海鲜\",\"烤鱼\",\"拉面\",\"麻辣烫\",\"自助餐\"]",
                personal("聚餐吃什么？").getItemString());
        // This is longer than ToastDialog's 2000 ms, so the toast has closed itself by now.
        idle(2500);
        assertFalse(dialog().isShowing());

        clickIn(row(0), R.id.ll_collect);
        // Collecting an already collected hot decision asks first; confirming deletes the copy and
        // restores the plain icon.
        assertTrue(texts(dialog()).contains("您要取消收藏“聚餐吃什么？”么？"));
        click(dialog(), R.id.tv_ui_confirm);
        assertNull(personal("聚餐吃什么？"));
        assertEquals(R.drawable.collect, collectIcon(0));
    }

    @Test
    public void collectingATakenTitleIsRefused() {
        // A personal decision with the same title blocks the copy: the warning shows, the icon
        // stays, and the table keeps its one row.
        savePersonal("大冒险", "[\"a\",\"b\"]");
        clickIn(row(1), R.id.ll_collect);
        assertEquals("已经有同名小决定了哦\n", texts(dialog()));
        assertEquals(R.drawable.collect, collectIcon(1));
        assertEquals(1, new Select().from(DecisionModel.class).queryList().size());
    }

    @Test
    public void aSecondRowWithATakenTitleIsNotSaved() {
        savePersonal("周末去哪", "[\"公园\",\"商场\"]");
        DecisionModel again = new DecisionModel();
        again.setTitle("周末去哪");
        again.setItemString("[]");
        again.setCollect(true);
        // The table refuses a second row with the same title; save returns false and the first
        // row's items stay unchanged.
        assertFalse(again.save());
        assertEquals("[\"公园\",\"商场\"]", personal("周末去哪").getItemString());
        assertEquals(1, new Select().from(DecisionModel.class).queryList().size());
    }

    @Test
    public void thePersonalTabListsSavedDecisionsAndUncollectAsksFirst() throws Exception {
        savePersonal("周末去哪", "[\"公园\",\"商场\"]");
        click(main, R.id.ll_decision_personal_title);
        assertEquals(Arrays.asList("周末去哪"), titles());
        // The personal sub-tab shows the add control.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_add_decision).getVisibility());

        clickIn(row(0), R.id.ll_collect);
        assertTrue(dialog() instanceof androidx.appcompat.app.AppCompatDialog);
        // Cancel keeps the decision; confirm then removes it from both the list and the table.
        click(dialog(), R.id.tv_ui_cancel);
        assertNotNull(personal("周末去哪"));
        clickIn(row(0), R.id.ll_collect);
        click(dialog(), R.id.tv_ui_confirm);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_hot_decision)).getAdapter().getItemCount());
        assertNull(personal("周末去哪"));
    }

    private EditActivity openEditor(int id) {
        main.findViewById(id).performClick();
        idle(50);
        // next fails unless the click started EditActivity.
        return next(main, EditActivity.class);
    }

    private static EditText field(EditActivity edit, int position, int id) {
        // Row 0 holds the title field; rows 1 onward hold one item each.
        return row(edit.findViewById(R.id.rv_edit_decision), position).findViewById(id);
    }

    private static String save(EditActivity edit) {
        click(edit, R.id.rl_save_decision);
        // A finishing editor means the save went through; otherwise the warning dialog's text is
        // returned.
        return edit.isFinishing() ? null : texts(dialog());
    }

    private static void addItem(EditActivity edit) {
        RecyclerView list = edit.findViewById(R.id.rv_edit_decision);
        // The last row is the footer with the add-item control.
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.ll_add_item).performClick();
        idle(50);
    }

    @Test
    public void theEditorWarnsThenSavesANewDecisionToThePersonalTab() {
        savePersonal("周末去哪", "[\"公园\",\"商场\"]");
        click(main, R.id.ll_decision_personal_title);
        EditActivity edit = openEditor(R.id.rl_add_decision);

        // The warnings come in this order: empty title, fewer than two items, an empty item, then
        // a title already taken.
        assertEquals("请输入小决定名称\n", save(edit));
        field(edit, 0, R.id.et_decision_title).setText("周末去哪");
        assertEquals("请至少添加2条项目\n", save(edit));
        addItem(edit);
        addItem(edit);
        field(edit, 1, R.id.et_decision_content).setText("看书");
        assertEquals("请为选项输入值\n", save(edit));
        field(edit, 2, R.id.et_decision_content).setText("跑步");
        assertEquals("已经有该小决定了哦\n", save(edit));

        field(edit, 0, R.id.et_decision_title).setText("今晚做什么");
        assertNull(save(edit));
        assertEquals("[\"看书\",\"跑步\"]", personal("今晚做什么").getItemString());
        Intent result = shadowOf(main).getNextStartedActivityForResult().intent;
        // Robolectric does not deliver the editor's result, so it is handed to the main screen
        // here to refresh the list; the new decision comes after the existing one.
        shadowOf(main).receiveResult(result, Activity.RESULT_OK, null);
        idle(50);
        assertEquals(Arrays.asList("周末去哪", "今晚做什么"), titles());
    }

    @Test
    public void editingAPersonalDecisionUpdatesItsItems() {
        savePersonal("周末去哪", "[\"公园\",\"商场\"]");
        click(main, R.id.ll_decision_personal_title);
        clickIn(row(0), R.id.iv_unfold);
        EditActivity edit = openEditor(R.id.ll_edit);
        assertEquals("周末去哪", field(edit, 0, R.id.et_decision_title).getText().toString());
        field(edit, 2, R.id.et_decision_content).setText("电影院");
        // Removing row 1 moves the edited item up, so the rows become the title, then the item set
        // above, then a new row 2.
        row(edit.findViewById(R.id.rv_edit_decision), 1).findViewById(R.id.iv_remove_item).performClick();
        idle(50);
        addItem(edit);
        field(edit, 2, R.id.et_decision_content).setText("博物馆");
        assertNull(save(edit));
        assertEquals("[\"电影院\",\"博物馆\"]", personal("周末去哪").getItemString());
        // Editing updates the row in place rather than adding another one.
        assertEquals(1, new Select().from(DecisionModel.class).queryList().size());

        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle(50);
        EditActivity rename = openEditor(R.id.ll_edit);
        field(rename, 0, R.id.et_decision_title).setText("周末去哪儿");
        assertNull(save(rename));
        // A rename replaces the old title; the table still holds one row with the same items.
        assertNull(personal("周末去哪"));
        assertEquals("[\"电影院\",\"博物馆\"]", personal("周末去哪儿").getItemString());
        assertEquals(1, new Select().from(DecisionModel.class).queryList().size());
    }

    @Test
    public void editingACollectedHotDecisionUpdatesItsCopyAndKeepsTheHotList() {
        clickIn(row(0), R.id.ll_collect);
        clickIn(row(0), R.id.iv_unfold);
        EditActivity edit = openEditor(R.id.ll_edit);
        field(edit, 1, R.id.et_decision_content).setText("寿司");
        assertNull(save(edit));
        // Only the collected copy changes; its first item is now the new one.
        assertTrue(personal("聚餐吃什么？").getItemString().startsWith("[\"寿司\",\"火锅\""));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle(50);
        // The hot list keeps its titles and order after the edit.
        assertEquals(Arrays.asList("聚餐吃什么？", "大冒险", "真心话", "谁去取外卖", "喝什么饮料", "明天约会干什么"), titles());
    }

    @Test
    public void aRestartOpensTheHotTabWithItsCollectedMarks() throws Exception {
        clickIn(row(0), R.id.ll_collect);
        click(main, R.id.ll_decision_personal_title);
        // A second startMain builds a new main screen on the same database.
        main = startMain();
        click(main, R.id.tv_tab_create_decision);
        // Without clicking the hot sub-tab, the list already shows the hot decisions, with the
        // first one marked collected.
        assertEquals(R.drawable.collecting, collectIcon(0));
        clickIn(row(1), R.id.ll_spin);
        assertEquals("大冒险", ((TextView) main.findViewById(R.id.main_page_title)).getText().toString());
    }

    @Test
    public void theAddFooterGoesAtTwelveItemsAndComesBackInTheNextEditor() {
        click(main, R.id.ll_decision_personal_title);
        EditActivity edit = openEditor(R.id.rl_add_decision);
        RecyclerView list = edit.findViewById(R.id.rv_edit_decision);
        for (int i = 0; i < 12; i++) {
            addItem(edit);
        }
        // Title row plus twelve items; once there are twelve items, the footer is gone.
        assertEquals(13, list.getAdapter().getItemCount());
        assertNull(row(list, 12).findViewById(R.id.ll_add_item));
        row(list, 12).findViewById(R.id.iv_remove_item).performClick();
        idle(50);
        // Removing one item brings the footer back, so the count stays 13: the title, eleven items
        // and the footer.
        assertEquals(13, list.getAdapter().getItemCount());
        assertNotNull(row(list, 12).findViewById(R.id.ll_add_item));

        addItem(edit);
        click(edit, R.id.iv_back);
        EditActivity fresh = openEditor(R.id.rl_add_decision);
        // A fresh editor starts with no items, so row 1 is the footer again.
        assertNotNull(row(fresh.findViewById(R.id.rv_edit_decision), 1).findViewById(R.id.ll_add_item));
    }
}
