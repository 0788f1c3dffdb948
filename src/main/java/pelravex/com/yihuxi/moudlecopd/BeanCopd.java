/*
 * A Gson-style bean that mirrors the questionnaire JSON. Its parsed fields are exposed only
 * through getters, while itemchose, itemScore and radioButton are public so that screens can write
 * to them as the user answers. CopdScoreAdapter and STactivity2 compare itemchose with
 * ItemBean.getIndex to decide which button to check, so the JSON index values are what saved
 * answers must match.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.widget.RadioButton;

import java.util.List;

/**
 * One questionnaire as stored in the assets (COPD.json, SAS.json, SDS.json, ST1.json, ST2.json):
 * its title (obj), its id (obj_id, the key under which its answers are kept in
 * EntryCopd.beanSave.Objs) and its questions (form). Each question lists its answers (item); an
 * answer's index is its position in that list and score is what it adds to the total.
 */
public class BeanCopd {
    private String obj;
    private int obj_id;
    private List<FormBean> form;

    public String getObj() {
        return obj;
    }

    public int getObj_id() {
        return obj_id;
    }

    public List<FormBean> getForm() {
        return form;
    }

    public static class FormBean {
        /**
         * This is the key under which the chosen index is stored in the inner map of
         * BeanCopdSave.Objs, and the key by which a saved answer is found again.
         */
        private int qusid;
        private String title1;
        private List<ItemBean> item;
        /**
         * Index of the chosen answer, -1 while unanswered.
         */
        public int itemchose = -1;
        /**
         * Score of the chosen answer, 0 while unanswered.
         */
        public int itemScore = 0;

        public int getQusid() {
            return qusid;
        }

        public String getTitle1() {
            return title1;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String title;
            /**
             * This value is copied into itemchose when the answer is chosen, and it is stored as
             * the saved answer.
             */
            private int index;
            private int score;
            /**
             * The button showing this answer on screen; never part of the JSON.
             */
            public transient RadioButton radioButton;

            public String getTitle() {
                return title;
            }

            public int getIndex() {
                return index;
            }

            /**
             * The score is copied into itemScore when the answer is chosen, and
             * CopdScoreAdapter.getScore sums it.
             */
            public int getScore() {
                return score;
            }
        }
    }
}
