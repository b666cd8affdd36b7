package com.dalrivo.technologies.Draleto.refactor.data.local.dao

import androidx.room.Dao

// The DAOs that SwitchingProvider hands out by id (branches 0, 3, 4 …). Nothing in the app queries
// them, so they declare no queries; the provider and the database only need the types.

@Dao
interface SyncDao

@Dao
interface MessageDao

@Dao
interface CacheDao

@Dao
interface RecipeDao

@Dao
interface ChatDao

@Dao
interface NotificationDao

@Dao
interface BookmarkDao

@Dao
interface SessionDao

@Dao
interface TokenDao

@Dao
interface CourseDao

@Dao
interface TrackingDao

@Dao
interface ChecklistDao

@Dao
interface ExerciseDao

@Dao
interface ContactDao

@Dao
interface SymptomDao

@Dao
interface AlertDao

@Dao
interface ReportDao

@Dao
interface NutritionDao

@Dao
interface ReminderDao

@Dao
interface ProfileDao

@Dao
interface PlanDao

@Dao
interface WaterDao

@Dao
interface TagDao

@Dao
interface ArticleDao
