package com.milerio.decision.database;

/**
 * A built-in decision; it has its own table, with the same columns as DecisionModel.
 */
public class HotDecisionModel extends DecisionModel {
}
