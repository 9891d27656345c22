/*
 * Maps string keys to ContractInfo entries for one market and type pair, backed by a HashMap.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.config;

import java.util.HashMap;
import java.util.Map;

public final class ContractTable
{

    public ContractTable(int market, int type)
    {
        this.market = market;
        this.type = type;
        contracts = new HashMap();
    }

    public final int getMarket()
    {
        return market;
    }

    public final ContractInfo getContract(String key)
    {
        // Returns null for a key that was never put.
        return (ContractInfo)contracts.get(key);
    }

    public final void putContract(String key, ContractInfo contract)
    {
        // A repeated key replaces the earlier entry.
        contracts.put(key, contract);
    }

    public final synchronized Map getContracts()
    {
        // Hands out the backing map itself, so changes made through it show up in getContract.
        return contracts;
    }

    private int market;
    private int type;
    private Map contracts;
}
