/*
 * Caches tick line entries by minute. update fills the cache from a TLineTickResBeanBox and
 * records the trade date and the time of the final entry. getTick converts a time to its minute
 * key for lookup.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.config;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.TLineTickResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineTickBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TickLineCache
{

    public TickLineCache()
    {
    }

    public final synchronized int getLastTime()
    {
        return lastTime;
    }

    // Ticks are keyed by minute (time / 60).
    public final TLineTickBean getTick(int time)
    {
        // Before the first non-empty update the map does not exist, so every lookup returns null.
        // For example, time 125 gives key "2", which is shared by all times from 120 to 179.
        if(ticks == null)
            return null;
        else
            return (TLineTickBean)ticks.get((new StringBuilder()).append("").append(time / 60).toString());
    }

    public final void update(TLineTickResBeanBox box)
    {
        List list = box.getItems();
        // An empty box changes nothing, and the previous lastTime and trade date stay in place.
        if(list.size() != 0)
        {
            tradeDate = box.getTradeDate();
            // This value is taken from the final list element, not from the largest time in the
            // list.
            lastTime = ((TLineTickBean)list.get(list.size() - 1)).getTime();
            if(ticks == null)
                ticks = new HashMap();
            for(Object item : list)
            {
                TLineTickBean tick = (TLineTickBean)item;
                // Ticks in the same minute share a key, so the later one in the list replaces the
                // earlier one.
                ticks.put((new StringBuilder()).append("").append(tick.getTime() / 60).toString(), tick);
            }
        }
    }

    private Map ticks;
    private int tradeDate;
    private int lastTime;
}
