/*
 * Covers user "3"'s study map, with current level L1 and goal L3, the all-books screen and a
 * unit's task list. It also checks that locked content answers with a toast instead of opening a
 * screen. map() builds the map signed in and waits until its two units are listed. locked() waits
 * for the locked-content toast.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.dorletro.R;
import com.dorletro.bean.TopicListBean;
import com.dorletro.home.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The study map of the learner's level, the books of every level, and a unit's tasks. */
@RunWith(RobolectricTestRunner.class)
public class StudyMapTest extends DailyReadTestBase {

    private StudyMapActivity map() throws InterruptedException {
        SignedIn.as(backend, "3");
        StudyMapActivity map = Robolectric.buildActivity(StudyMapActivity.class).setup().get();
        // The map is ready once the adapter holds the two units of the current level.
        await(() -> ((RecyclerView) map.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        return map;
    }

    private static void locked() throws InterruptedException {
        await(() -> "当前内容未解锁".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void studyMapOpensAUnitAndItsFirstTask() throws Exception {
        StudyMapActivity map = map();
        assertEquals("当前级别 L1", text(map.getWindow().getDecorView(), R.id.currLevelTv));
        assertEquals("进阶级别 L3", text(map.getWindow().getDecorView(), R.id.nextLevelTv)); // Lily's goal
        // Position 1 is the second unit, which the task screen names "Unit 2 Colours".
        click(map.findViewById(R.id.recyclerView), 1);
        UnitTaskActivity unit = open(UnitTaskActivity.class, next(map));
        RecyclerView tasks = unit.findViewById(R.id.recyclerView);
        await(() -> tasks.getAdapter().getItemCount() == 4);
        assertEquals("Unit 2 Colours", text(unit.getWindow().getDecorView(), R.id.unitNameTv));
        click(tasks, 1); // listening waits for the words
        // For a locked task only the toast is checked; no started intent is taken.
        locked();
        // The first task, the words, opens StudyAnswerActivity with questionsType 101 and a bean
        // of three items.
        click(tasks, 0);
        Intent words = next(unit);
        assertEquals(StudyAnswerActivity.class.getName(), words.getComponent().getClassName());
        assertEquals(101, words.getIntExtra("questionsType", 0));
        assertEquals(3, ((TopicListBean.DataBean) words.getSerializableExtra("bean")).getTopicItemList().size());
    }

    @Test
    public void booksOpenOnTheLearnersLevelAndLockHigherUnits() throws Exception {
        StudyMapActivity map = map();
        map.findViewById(R.id.tv_all_book).performClick();
        StudyAllBookActivity books = open(StudyAllBookActivity.class, next(map));
        TabLayout levels = books.findViewById(R.id.tabLayout);
        // Four level tabs are expected, with the learner's level L1 selected when the screen
        // opens.
        assertEquals(4, levels.getTabCount());
        assertEquals("L1", levels.getTabAt(levels.getSelectedTabPosition()).getText().toString());
        // Selects tab 3, the fourth level. Its list has one book, and it lies above the learner's
        // level.
        levels.getTabAt(3).select();
        // Several tab fragments can be attached at the same time, so the shown one is found by its
        // user-visible hint and a list of one item.
        await(() -> books.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StudyAllBookFragment
                && f.getUserVisibleHint() && ((RecyclerView) f.getView().findViewById(R.id.recycler)).getAdapter().getItemCount() == 1));
        StudyAllBookFragment l3 = (StudyAllBookFragment) books.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StudyAllBookFragment && f.getUserVisibleHint()).findFirst().get();
        // Clicking the only book of the higher level must give the locked toast.
        click(l3.getView().findViewById(R.id.recycler), 0);
        locked();
    }
}
