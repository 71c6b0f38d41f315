package com.ixvonor.elvoro.ui.popups

/**
 * The two debug pages that the self-service popup shows from the test config instead of the
 * fetched ones: the config fetched on the debug page (unitView) and the test components
 * (backupUnitView).
 */
enum class SelfServiceTestConfig(val pageName: String) {
    InternalBackStageConfig("internal_back_stage_config"),
    TestComponentsConfig("test_components_config")
}
