/*
 * Callback that receives an ad id, with one shared Holder whose listener field callers set and
 * read.
 */
package app.ad.listener;

public interface ResultCallback {

    Holder HOLDER = new Holder();

    void deliver(String adId);

    class Holder{
        public ResultCallback listener;

        public ResultCallback getListener() {
            return this.listener;
        }
    }

}
