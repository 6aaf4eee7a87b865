/*
 * Tests the ranking rules without any screen: BoxerRankingDistributor with its two comparators,
 * CalcRankingBySkillsJob, and the section containers RankingExtSections, RankingSections and
 * RankingSectionKey. The helpers build world-tier heavyweight records from a boxer id, rank,
 * champion flag and points. Each test places records by hand and reads back order, ranks and
 * flags.
 */
package com.lanvario.boxingmanager.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.WeightCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RankingRulesTest {

    private static final WeightCategory HEAVY = WeightCategory.HEAVYWEIGHT;

    @Test
    public void byPointsTheChampionLeadsThenPointsAndRanksAreRewritten() {
        // The input order is shuffled and one lightweight record is mixed in. By points, the heavy
        // list must put the champion first despite its 100 points, then best with 800, then the
        // two 500-point ties.
        BoxerRanking champion = ranking(1, 3, true, 100f);
        BoxerRanking best = ranking(2, 5, false, 800f);
        BoxerRanking tie1 = ranking(3, 1, false, 500f);
        BoxerRanking tie2 = ranking(4, 2, false, 500f);
        BoxerRanking light = new BoxerRanking(AssociationTear.WORLD, 9, true, WeightCategory.LIGHTWEIGHT, new BoxerId(5L), 1f);
        BoxerRankingDistributor byPoints = new BoxerRankingDistributor(
                Arrays.asList(tie1, best, light, champion, tie2), BoxerRankingDistributor.COMPARE_BY_POINTS);
        List<BoxerRanking> heavy = new ArrayList<>(byPoints.getRanking(HEAVY));
        assertEquals(4, heavy.size());
        assertEquals(champion, heavy.get(0));
        assertEquals(best, heavy.get(1));
        // Ranks are rewritten to 1..4 in the new order and only the first keeps the champion flag.
        // The lone lightweight is rewritten from rank 9 to 1.
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, heavy.get(i).getRank());
            assertEquals(i == 0, heavy.get(i).isChampion());
        }
        assertEquals(1, light.getRank());
        // A weight with no records yields an empty ranking rather than an error.
        assertEquals(0, byPoints.getRanking(WeightCategory.MIDDLEWEIGHT).size());
    }

    @Test
    public void byRanksTheOrderIsAscendingAndNothingIsRewritten() {
        // By ranks the order comes out 1, 3, 3, and ranks and flags stay as given, so alsoThird
        // keeps its champion flag although rank 1 leads.
        BoxerRanking third = ranking(1, 3, false, 900f);
        BoxerRanking first = ranking(2, 1, false, 10f);
        BoxerRanking alsoThird = ranking(3, 3, true, 5f);
        List<BoxerRanking> heavy = new ArrayList<>(new BoxerRankingDistributor(
                Arrays.asList(third, first, alsoThird), BoxerRankingDistributor.COMPARE_BY_RANKS).getRanking(HEAVY));
        assertEquals(3, heavy.size());
        assertEquals(first, heavy.get(0));
        assertEquals(Arrays.asList(1, 3, 3), Arrays.asList(heavy.get(0).getRank(), heavy.get(1).getRank(), heavy.get(2).getRank()));
        assertTrue(alsoThird.isChampion());
    }

    @Test
    public void initialRankingsSplitBySkillsIntoThirds() {
        // Boxers 1..9 get every skill set to 10 times their id, so boxer 9 averages 90 and boxer 1
        // averages 10.
        List<BoxerSkills> skills = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            skills.add(skills(i, 10f * i));
        }
        Map<WeightCategory, List<BoxerSkills>> map = new HashMap<>();
        map.put(HEAVY, skills);
        Map<Long, BoxerRanking> byId = new HashMap<>();
        for (BoxerRanking ranking : new CalcRankingBySkillsJob().execute(map)) {
            byId.put(ranking.getBoxerId().longValue(), ranking);
        }
        assertEquals(9, byId.size());
        // boxer 9 has the best average; step = 900 / 9 = 100
        AssociationTear[] tiers = {AssociationTear.WORLD, AssociationTear.CONTINENTAL, AssociationTear.COUNTRY};
        // index counts from the strongest boxer, id 10 - index. Indexes 1 to 3 are world, 4 to 6
        // continental and 7 to 9 country, and each third restarts at rank 1 with a champion.
        // Points are 1000 - index * 100, so boxer 9 gets 900 and boxer 1 gets 100.
        for (int index = 1; index <= 9; index++) {
            BoxerRanking ranking = byId.get((long) (10 - index));
            assertEquals(tiers[(index - 1) / 3], ranking.getAssociationTear());
            assertEquals((index - 1) % 3 + 1, ranking.getRank());
            assertEquals((index - 1) % 3 == 0, ranking.isChampion());
            assertEquals(1000f - index * 100f, ranking.getPoints(), 0f);
            assertEquals(HEAVY, ranking.getWeightCategory());
        }

        // Two boxers in one weight are expected to throw ArithmeticException.
        map.put(HEAVY, skills.subList(0, 2));
        try {
            new CalcRankingBySkillsJob().execute(map);
            fail("two boxers cannot be split into thirds");
        } catch (ArithmeticException expected) {
            // fewer than three boxers per weight
        }
    }

    @Test
    public void sectionsKeepOneRecordPerRankAndAppendPlainRankings() {
        // Two records hold rank 2, ids 1 and 3. Only the first one added is kept, and the list
        // comes out by rank: id 2, then id 1.
        RankingExtSections sections = new RankingExtSections();
        sections.addRanking(ext(ranking(1, 2, false, 1f)));
        sections.addRanking(ext(ranking(2, 1, true, 2f)));
        sections.addRanking(ext(ranking(3, 2, false, 3f)));
        List<BoxerRankingExt> heavy = new ArrayList<>(sections.getRankings(AssociationTear.WORLD, HEAVY));
        assertEquals(2, heavy.size());
        assertEquals(2L, heavy.get(0).getBoxerRanking().getBoxerId().longValue());
        assertEquals(1L, heavy.get(1).getBoxerRanking().getBoxerId().longValue());

        RankingSections plain = new RankingSections();
        // RankingSections appends on each setRankings call rather than replacing, so two calls
        // with two records give 4.
        List<BoxerRanking> twice = Arrays.asList(ranking(1, 1, true, 1f), ranking(2, 1, true, 1f));
        plain.setRankings(twice);
        plain.setRankings(twice);
        assertEquals(4, plain.getRankings(AssociationTear.WORLD, HEAVY).size());
        assertEquals(0, plain.getRankings(AssociationTear.COUNTRY, HEAVY).size());

        // Nine keys cover 3 tiers by 3 weights. getAll hands back the same list instance each
        // time, and keys 0 and 2 share a weight.
        List<RankingSectionKey> keys = RankingSectionKey.getAll();
        assertEquals(9, keys.size());
        assertTrue(keys == RankingSectionKey.getAll());
        assertEquals(keys.get(0).getWeightCategory(), keys.get(2).getWeightCategory());
    }

    /**
     * Every record built here is world tier and heavyweight; other sections need the constructor
     * directly.
     */
    private static BoxerRanking ranking(long id, int rank, boolean champion, float points) {
        return new BoxerRanking(AssociationTear.WORLD, rank, champion, HEAVY, new BoxerId(id), points);
    }

    private static BoxerRankingExt ext(BoxerRanking ranking) {
        // Wraps the ranking with a boxer and a performance built only from its id.
        return new BoxerRankingExt(ranking, new Boxer(ranking.getBoxerId()), new BoxerPerformance(ranking.getBoxerId()));
    }

    private static BoxerSkills skills(long id, float value) {
        BoxerSkills skills = new BoxerSkills(new BoxerId(id));
        skills.setAttack(value);
        skills.setDefense(value);
        skills.setStrength(value);
        skills.setAgility(value);
        skills.setStamina(value);
        return skills;
    }
}
